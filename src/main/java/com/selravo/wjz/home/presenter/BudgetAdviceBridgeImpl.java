/*
 * Bridge between a budget advice view and its presenter. Construction attaches the presenter,
 * attaches this bridge to the view and registers with the default EventBus; while registered, a
 * bus event with id 316 reloads advices for the current sheet from AppState. Each bind, unbind or
 * refresh call gives the presenter the ids it needs and a callback that forwards the result to the
 * view. A null view is skipped, and a null presenter makes the call do nothing.
 */
package com.selravo.wjz.home.presenter;

import android.content.Context;

import com.selravo.wjz.home.card.contract.BudgetAdviceContract;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.utils.UserSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BudgetAdviceBridgeImpl implements BudgetAdviceContract.BudgetAdviceBridge {

    private BudgetAdviceContract.BudgetAdvicePresenter presenter;
    BudgetAdviceContract.BudgetAdviceView view;
    private Context context;

    public BudgetAdviceBridgeImpl(Context context, BudgetAdviceContract.BudgetAdvicePresenter presenter, BudgetAdviceContract.BudgetAdviceView view) {
        this.context = context;
        this.presenter = presenter;
        this.view = view;
        if (this.presenter != null) {
            this.presenter.attach();
        }
        if (this.view != null) {
            this.view.attachPresenter(this);
        }
        // Registration is unconditional, and attach is the only method here that unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent busEvent) {
        int busid = busEvent.getEventId();
        // Id 316 refreshes and then falls through to the default branch, which only returns; every
        // other id is ignored.
        switch (busid) {
            case 316:
                refreshAdvices(AppState.getInstance().getSheetId());
            default:
                return;
        }
    }

    @Override
    public void attach() {
        // attach drops the EventBus registration made in the constructor, if it is still present,
        // so later bus events no longer trigger refreshes; it then reattaches the bridge to the
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.view != null) {
            this.view.attachPresenter(this);
        }
    }

    public void refreshAdvices(long sheetId) {
        if (this.presenter != null) {
            // Results arrive through BudgetAdviceListCallback, which calls showLoadedAdvices on
            // this bridge.
            this.presenter.loadAdvices(sheetId, BudgetAdviceListCallback.create(this));
        }
    }

    /**
     * Static, so BudgetAdviceListCallback can reach the package-private view through a bridge
     * reference; the list is passed untyped.
     */
    static void showLoadedAdvices(BudgetAdviceBridgeImpl bridge, List list) {
        if (bridge.view != null) {
            bridge.view.showAdvices(list);
        }
    }

    @Override
    public void unbindSheet(long sheetId) {
        if (this.presenter != null) {
            // The user id is read from UserSession only once the presenter is known to exist.
            long userId = UserSession.getInstance().getUserId();
            this.presenter.loadAdvice(userId, sheetId, new BudgetAdviceContract.IdCallback() {
                @Override
                public void onIdLoaded(long id) {
                    if (view != null) {
                        // The id the presenter reports becomes the view's sheet id.
                        view.setSheetId(id);
                    }
                }
            });
        }
    }

    @Override
    public void bindCard(long cardId, long sheetId) {
        long userId = UserSession.getInstance().getUserId();
        if (this.presenter != null) {
            this.presenter.loadCards(cardId, sheetId, userId, new BudgetAdviceContract.CardsLoadedCallback() {
                @Override
                public void onCardsUpdated(List<? extends BaseCardEntity> cards) {
                    if (view != null) {
                        view.showCards(cards);
                    }
                }
            });
        }
    }

    @Override
    public void bindSheet(long sheetId) {
        if (this.presenter != null) {
            this.presenter.updateAdviceState(sheetId, new BudgetAdviceContract.IdFlagCallback() {
                @Override
                public void onIdFlagLoaded(long id, boolean flag) {
                    if (view != null) {
                        view.setBudgetState(id, flag);
                    }
                }
            });
        }
    }

    @Override
    public void unbindCard(long templateId, long sheetId) {
        if (this.presenter != null) {
            long userId = UserSession.getInstance().getUserId();
            this.presenter.loadCardsById(templateId, sheetId, userId, new BudgetAdviceContract.CardListCallback() {
                @Override
                public void onCardsLoaded(List<? extends BaseCardEntity> baseCardEntities) {
                    if (view != null) {
                        view.updateCards(baseCardEntities);
                    }
                }
            });
        }
    }
}
