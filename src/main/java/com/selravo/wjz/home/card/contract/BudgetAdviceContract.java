/*
 * Defines the view, presenter and bridge for budget advices and cards in the MVP layout, plus one
 * callback type for each presenter query. The bridge ties a BudgetAdviceView to a
 * BudgetAdvicePresenter. Each presenter load answers through its own callback, and those results
 * match view methods such as showAdvices, showCards and updateCards.
 */
package com.selravo.wjz.home.card.contract;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.item.AdviceItem;
import com.selravo.wjz.mvp.base.BasePresenter;
import com.selravo.wjz.mvp.base.MvpPresenter;
import com.selravo.wjz.mvp.base.MvpView;

import java.util.List;

public interface BudgetAdviceContract {

    /**
     * 对应{@link MvpView}
     */
    interface BudgetAdviceView extends MvpView<BudgetAdviceBridge> {

        /**
         * 显示指定的建议
         *
         * @param bean
         */
        void showAdvice(AdviceItem bean);

        /**
         * 显示现有的建议
         *
         * @param advices
         */
        void showAdvices(List<BudgetAdviceDb> advices);

        /**
         * 显示卡片数据
         *
         * @param entities
         */
        void showCards(List<? extends BaseCardEntity> entities);

        /**
         * 更新卡片数据
         *
         * @param entities
         */
        void updateCards(List<? extends BaseCardEntity> entities);

        /**
         * 隐藏指定建议
         *
         * @param item
         */
        void hideAdvice(AdviceItem item);

        /**
         * 设置预算变化
         * @param budgetId
         * @param budgetAmount
         */
        void setBudgetState(long budgetId, boolean budgetAmount);

        /**
         * 设置账簿id
         * @param sheetId
         */
        void setSheetId(long sheetId);
    }

    interface IdCallback {

        void onIdLoaded(long id);
    }

    interface AdviceListCallback {

        /***
         * 建议数据加载
         *
         * @param advices
         */
        void onAdviceListLoaded(List<BudgetAdviceDb> advices);

    }

    interface CardListCallback {
        /***
         * 卡片数据加载
         *
         * @param entities
         */
        void onCardsLoaded(List<? extends BaseCardEntity> entities);
    }

    interface CardsLoadedCallback {
        /**
         * 卡片数据更新
         * @param newCards
         */
        void onCardsUpdated(List<? extends BaseCardEntity> newCards);

    }

    interface IdFlagCallback {

        /**
         * id状态变化
         * @param id
         * @param flag
         */
        void onIdFlagLoaded(long id, boolean flag);
    }

    /**
     * 对应{@link MvpPresenter}
     */
    interface BudgetAdvicePresenter extends MvpPresenter {

        /**
         * Answers through IdFlagCallback with an id and a boolean flag.
         */
        void updateAdviceState(long adviceId, IdFlagCallback callback);

        /**
         * The result arrives as a single id through IdCallback.
         */
        void loadAdvice(long uid, long adviceId, IdCallback callback);

        /**
         * The sheet's advices come back as a list through AdviceListCallback.
         */
        void loadAdvices(long sheetId, AdviceListCallback callback);

        /**
         * Takes the same arguments as loadCardsById but answers through CardsLoadedCallback, whose
         * onCardsUpdated fits updateCards rather than showCards.
         */
        void loadCards(long sheetId, long adviceId, long cardId, CardsLoadedCallback callback);

        /**
         * Answers through CardListCallback, whose list fits showCards.
         */
        void loadCardsById(long sheetId, long adviceId, long cardId, CardListCallback callback);
    }

    /**
     * 对应{@link BasePresenter}
     */
    interface BudgetAdviceBridge extends BasePresenter<BudgetAdviceView, BudgetAdvicePresenter> {

        void attach();

        /**
         * Bind and unbind take the same ids, either the sheet alone or the sheet plus a card, so
         * each bind has a matching unbind call.
         */
        void unbindCard(long sheetId, long cardId);

        void unbindSheet(long sheetId);

        void bindCard(long sheetId, long cardId);

        void bindSheet(long sheetId);
    }
}
