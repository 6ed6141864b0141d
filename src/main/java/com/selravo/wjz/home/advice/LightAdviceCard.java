/*
 * Home-screen card that shows a list of budget advices, built by CardFactory for a
 * LightCardEntity. setCard copies id, type and budget flags from the entity, and setCardData
 * stores new data and reloads the advice list. The list goes to an AdviceCardBridge that joins an
 * AdviceCardViewImpl with an AdviceCardPresenterImpl. The view calls back into this card for its
 * data and for advice taps and closes, while show, hide and change events go out through the
 * CardCallback given to setListener. Lifecycle and visibility changes are passed on to the bridge
 * as start, stop and destroy.
 */
package com.selravo.wjz.home.advice;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.selravo.wjz.R;
import com.selravo.wjz.databinding.SuggestItemBinding;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.CardBridge;
import com.selravo.wjz.home.card.CardEvent;
import com.selravo.wjz.home.card.DataSource;
import com.selravo.wjz.home.card.contract.AdviceCardContract;
import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.LightCardEntity;
import com.selravo.wjz.home.entity.data.LightCardDATA;
import com.selravo.wjz.home.model.AdviceCardPresenterImpl;
import com.selravo.wjz.home.presenter.AdviceCardBridgeImpl;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.home.view.AdviceCardViewImpl;
import com.selravo.wjz.home.widget.base.BaseCard;
import com.selravo.wjz.home.widget.base.BaseCardView;
import com.selravo.wjz.logic.AdviceManager;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.op.router.OperateRouter;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.analytics.Analytics;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightAdviceCard extends BaseCard implements DataSource<LightCardDATA>, AdviceActionListener, AdviceView {

    private Context context;
    private SuggestItemBinding binding;
    /**
     * Set through setListener; reloadAdvices, notifyAdvicesChanged and showAdvice all call it, so
     * it must be set before any of them run.
     */
    private BaseCardView.CardCallback listener;

    private long id;
    private int typeId;
    /**
     * Copied from the entity in setCard, along with supportBudget below; onAdviceClick uses both
     * to decide whether and how budget-setting links open.
     */
    private boolean onlyBudget;
    private boolean supportBudget;

    private AdviceCardContract.AdviceCardPresenter presenter;
    private AdviceCardContract.AdviceCardView view;
    private AdviceCardContract.AdviceCardBridge bridge;

    /**
     * The same instance is handed to the bridge in reloadAdvices, so later clears and adds are
     * seen there too; the copy-on-write list lets readers iterate a snapshot while it changes.
     */
    CopyOnWriteArrayList<BudgetAdviceDb> advices = new CopyOnWriteArrayList<>();
    private LightCardEntity cardEntity;


    @Override
    public boolean isAdviceExpandable() {
        return false;
    }

    /**
     * The view gets this card as its data source and action listener before the bridge is built
     * over the view and presenter.
     */
    public LightAdviceCard(Context context) {
        this.context = context;
        this.presenter = new AdviceCardPresenterImpl();
        this.view = new AdviceCardViewImpl();
        view.showCardData(this);
        view.showAdviceActions(this);
        this.bridge = new AdviceCardBridgeImpl(view, presenter);
    }

    @Override
    public void onCardAttached(CardEvent event) {

    }


    /**
     * Needs setCard to have run first, since cardEntity is only assigned there.
     */
    public void setCardData(LightCardDATA data) {
        cardEntity.setCardData(data);
        reloadAdvices();
    }

    @Override
    public CardBridge getPresenter() {
        return bridge;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    public void setCard(LightCardEntity card) {
        this.cardEntity = card;
        this.id = card.getId();
        this.typeId = card.getTypeId();
        this.onlyBudget = card.isOnlySupportBudget();
        this.supportBudget = card.isSupportBudget();
    }

    public LightCardEntity getCard() {
        return cardEntity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_suggest;
    }

    @Override
    public void attachBinding(ViewDataBinding binding) {
        setBinding(((SuggestItemBinding) binding));
    }


    public void setBinding(SuggestItemBinding binding) {
        this.binding = binding;
    }

    @Override
    public void notifyAdvicesChanged() {
        // Reports fixed values together with a flag that is true when at least one advice is
        // loaded.
        listener.onAdviceStateChanged(-2L, -111, advices.size() > 0);
    }


    @Override
    public void showAdvice(final BudgetAdviceDb db) {
        // Without a bound layout the shown event is dropped.
        if (binding != null) {
            listener.onAdviceShown(this, db);
        }
    }

    @Override
    public void hideAdvice(BudgetAdviceDb db) {
        bridge.setAdvicesArray(db);
    }

    @Override
    public void clearAdvices() {
        // Passes every currently loaded advice at once as a varargs array, where hideAdvice passes
        // just one.
        bridge.setAdvicesArray(advices.toArray(new BudgetAdviceDb[advices.size()]));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onStop() {
        super.onStop();
        bridge.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        bridge.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bridge.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean immediate) {
        super.onVisibilityChanged(visible, immediate);
        // Hiding the card stops the bridge and showing it starts it again, mirroring onStart and
        // onStop.
        if (visible) {
            bridge.onStart();
        } else {
            bridge.onStop();
        }
    }

    @Override
    public void setCardEntity(BaseCardEntity card) {
        // Any entity that is not a LightCardEntity fails this cast with a ClassCastException.
        setCard(((LightCardEntity) card));
    }

    private void reloadAdvices() {
        LightCardDATA cardData = cardEntity.getCardData();
        advices.clear();
        // When the card has no data the list stays empty, and the listener and bridge are still
        // told about it.
        if (cardData != null) {
            advices.addAll(cardData.getBudgetAdviceDbs());
        }
        listener.onAdvicesReloaded();
        bridge.setAdvices(advices);
    }

    @Override
    public BaseCardEntity getEntity() {
        return getCard();
    }

    @Override
    public void onAdviceClick(BudgetAdviceDb advicesDb) {
        HashMap<String, String> kv = new HashMap<>();
        // A null advice id is logged as "0".
        kv.put("id", advicesDb.getAdvice_id() == null ? "0" : String.valueOf(advicesDb.getAdvice_id()));
        Analytics.logEvent("Advice_Click", kv);
        // Empty or null links are still counted in analytics but open nothing.
        if (TextUtils.isEmpty(advicesDb.getNav_url())) {
            return;
        }
        if (advicesDb.getNav_url().contains("budgetSetting")) {
            if (supportBudget) {
                UserSheetDb sheetDb = AppState.getInstance().getCurrentSheet();
                // Budget settings open only when a current sheet exists and belongs to the
                // logged-in user; otherwise the tap does nothing.
                if (sheetDb == null || sheetDb.getUid() != UserSession.getInstance().getUserId()) {
                    return;
                }
                // For a nav url U, onlyBudget gives U?User_sheet_child_id=0&budget_only_show=true
                // and otherwise U?User_sheet_child_id=0, so the child id is always 0.
                if (onlyBudget) {
                    Routers.open(context, advicesDb.getNav_url() + "?User_sheet_child_id=0&budget_only_show=true");
                } else {
                    Routers.open(context, advicesDb.getNav_url() + "?User_sheet_child_id=0");
                }
            }
        } else {
            // Any link that does not contain budgetSetting goes to the general operate router.
            OperateRouter.from(context).navigate(true, advicesDb.getNav_url(), null);
        }
    }

    @Override
    public void onAdviceClose(BudgetAdviceDb advice) {
        // A null advice is ignored; otherwise it is closed in AdviceManager, passed to the bridge
        // and logged with a second argument of 0.
        if (advice != null) {
            AdviceManager.getInstance().closeAdvice(advice);
            bridge.setAdvicesArray(advice);
            EventTracker.logAdviceClose(advice.getAdvice_id(), 0);
        }
    }

    @Override
    public void setListener(BaseCardView.CardCallback listener) {
        this.listener = listener;
    }
}
