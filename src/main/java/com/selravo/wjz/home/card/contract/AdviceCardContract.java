/*
 * Groups the interfaces for the advice card: a bridge joining an AdviceCardView with an
 * AdviceCardPresenter, and callbacks for the presenter's results. LightAdviceCard builds these,
 * gives the bridge the whole advice list with setAdvices or chosen advices with setAdvicesArray,
 * and passes on its lifecycle as onStart, onStop and onDestroy.
 */
package com.selravo.wjz.home.card.contract;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.CardBridge;
import com.selravo.wjz.home.card.CardPresenterBase;
import com.selravo.wjz.home.card.CardView;
import com.selravo.wjz.home.card.DataSource;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.home.advice.AdviceActionListener;

import java.util.concurrent.CopyOnWriteArrayList;

public interface AdviceCardContract {

    interface AdviceCardBridge extends CardBridge<AdviceCardView, AdviceCardPresenter> {

        void setAdvices(CopyOnWriteArrayList<BudgetAdviceDb> advices);

        void setAdvicesArray(BudgetAdviceDb... advices);

        void onStart();

        void onStop();

        void onDestroy();
    }

    interface AdviceCardView extends CardView<AdviceCardBridge> {

        void showCardData(DataSource<LightCardDATA> dataSource);

        void hideAdvice(BudgetAdviceDb db);

        void refreshCards();

        void showAdvice(BudgetAdviceDb db);

        void hideCards();

        void showAdviceActions(AdviceActionListener actionListener);

        void showCard(LightCardDATA cardData);
    }


    interface CardDataCallback {
        void onCardDataLoaded(LightCardDATA cardData);

        void onCardDataCleared();
    }

    interface RefreshCallback {
        void onRefreshed();
    }

    interface AdviceCardPresenter extends CardPresenterBase {

        /**
         * Reports through CardDataCallback, which has separate loaded and cleared outcomes.
         */
        void loadCardData(long sheetId, CardDataCallback callback);

        /**
         * Varargs lets callers pass one advice or many; completion is signalled through
         * RefreshCallback.
         */
        void loadAdvices(RefreshCallback refreshCallback, BudgetAdviceDb... advices);
    }
}
