/*
 * Connects an advice card view to its presenter and to the shared AdviceManager singleton.
 * loadCard asks the presenter for card data for a sheet; loaded data goes to showCard, and a
 * cleared result goes to refreshCards. setAdvices gives the list to AdviceManager with a listener
 * that shows, hides or clears advices on the view and logs analytics, then starts or restarts the
 * manager. onStart, onStop and onDestroy drive the manager's lifecycle.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.contract.AdviceCardContract;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.logic.AdviceManager;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.stat.Analytics;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Apart from refreshCards, presenter and view are used without null checks, so both must be
 * non-null before loading or showing advices.
 */
public class AdviceCardBridgeImpl implements AdviceCardContract.AdviceCardBridge {

    private AdviceCardContract.AdviceCardPresenter presenter ;
    AdviceCardContract.AdviceCardView view ;

    public AdviceCardBridgeImpl(AdviceCardContract.AdviceCardView view, AdviceCardContract.AdviceCardPresenter presenter ) {
        this.view = view ;
        this.presenter = presenter ;
    }

    @Override
    public 	void loadCard( ){

        // Without an argument, the sheet is the current sheet id from AppState.
        long sheetId = AppState.getInstance().getSheetId() ;
        loadCard( sheetId );

    }

    public void loadCard(long sheetId) {
        this.presenter.loadCardData(sheetId, new AdviceCardContract.CardDataCallback() {
            @Override
            public void onCardDataLoaded(LightCardDATA lightCardDATA) {
                view.showCard(lightCardDATA);
            }

            @Override
            public void onCardDataCleared() {
                view.refreshCards();
            }
        });
    }

    @Override
    public void setAdvices(CopyOnWriteArrayList<BudgetAdviceDb> advices) {
        AdviceManager.getInstance().setAdvices(advices);
        // Advices are set and the listener is installed before the start or restart below, so the
        // manager already holds both when it begins.
        AdviceManager.getInstance().setAdviceListener(new AdviceManager.AdviceListener() {
            @Override
            public void onAdviceShow(BudgetAdviceDb adviceDb) {
                // Null advices are ignored; a shown advice is logged as Advice_Show with its
                // advice id as a string.
                if (adviceDb != null) {
                    view.showAdvice(adviceDb);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", String.valueOf(adviceDb.getAdvice_id()));
                    Analytics.onEvent("Advice_Show", hashMap);
                }
            }

            @Override
            public void onAdviceClose(BudgetAdviceDb adviceDb) {
                if (adviceDb != null) {
                    view.hideAdvice(adviceDb);
                    // The close is recorded through EventTracker with if_auto set to 1.
                    EventTracker.logAdviceClose(adviceDb.getAdvice_id(), 1);
                }
            }

            @Override
            public void onAdvicesEmpty() {
                view.hideCards();
            }
        });
        // If an advice has already been shown in this session, the manager is restarted; otherwise
        // its stopped flag is cleared first and it is started. Both paths pass 1000, as a long to
        // restart and as an int to start.
        if (UserSession.getInstance().isAdviceShown()) {
            AdviceManager.getInstance().restart(1000l);
        } else {
            AdviceManager.getInstance().setStopped(false);
            AdviceManager.getInstance().start(1000);
        }
    }

    @Override
    public void onStart() {
        AdviceManager.getInstance().resume();
    }

    @Override
    public void onStop() {
        AdviceManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        AdviceManager.getInstance().stop();
        // The listener is cleared after stopping, so the manager keeps no reference back to this
        // bridge's view.
        AdviceManager.getInstance().setAdviceListener((AdviceManager.AdviceListener) null);
    }

    @Override
    public void setAdvicesArray(BudgetAdviceDb... adviceArray) {
        presenter.loadAdvices(AdviceRefreshCallback.create(this), adviceArray);
    }

    /**
     * Static and package-visible, so a separate callback class in this package can refresh the
     * view given only a bridge reference.
     */
    static void refreshCards(AdviceCardBridgeImpl bridge) {
        if (bridge.view != null) {
            bridge.view.refreshCards();
        }
    }
}
