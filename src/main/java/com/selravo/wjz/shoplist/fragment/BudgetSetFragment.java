/*
 * Shows the monthly budget setup page inside a tabbed host and opens the detailed budget setup
 * when its button is clicked. When arguments arrive, the page reads the sheet child id and query
 * params, registers its page presenter with the injected view, and hands time, uid and sheet to
 * the injected setup presenter. It then starts loading the current month's budget and flags the
 * page as expired if its month has ended. The title depends on whether the presenter reports a
 * budget, and it is pushed to the toolbar once a listener is bound.
 */
package com.selravo.wjz.shoplist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.lanrovan.wjz.common.analytics.Analytics;
import com.selravo.wjz.budget.helper.setup.BudgetSetPresenter;
import com.selravo.wjz.budget.helper.setup.BudgetSetView;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.budget.presenter.BudgetSetPagePresenter;
import com.selravo.wjz.databinding.ActivityBudgetSetV2Binding;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.DateUtils;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置预算
 */
public class BudgetSetFragment extends BaseAttachFragment implements BudgetSetPagePresenter.Callback,
        BudgetSetPagePresenter.StateListener {

    @Inject
    BudgetSetView budgetSetView;
    @Inject
    BudgetSetPresenter budgetSetPresenter;

    /**
     * Built by createBudgetPresenter; onArgumentsReady registers it with budgetSetView and
     * onDestroy unregisters it, so it must exist before arguments are handled.
     */
    private BudgetSetPagePresenter presenter;
    private long sheetChildId;
    private BudgetQueryParams queryParams;
    private ActivityBudgetSetV2Binding budgetSetBinding;
    private Context context;
    private ToolbarController listener;
    /**
     * Set only through onBudgetSetButtonShow; it gates the intro analytics event.
     */
    private boolean budgetSetShown = false;

    @Override
    protected BudgetPresenter createViewModel() {
        return createBudgetPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so budgetSetView and budgetSetPresenter are already set
        // when base-class setup runs; onArgumentsReady depends on both.
        MyApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        trackIntroduceShow();
    }

    /**
     * Fires on each page show and on each button-show callback while the button is visible, so one
     * visit can log the event more than once.
     */
    private void trackIntroduceShow() {
        if (budgetSetShown) {
            Analytics.onEvent("Budget_Introduce_Page");
        }
    }

    /**
     * Does nothing when queryParams is null; an empty budget_time counts as not expired.
     */
    private void checkBudgetExpired() {
        if (queryParams != null) {
            String time = queryParams.budget_time;
            if (!TextUtils.isEmpty(time)) {
                // budget_time uses the pattern yyyyMM. A month is expired once its last
                // millisecond has passed, so the current month never counts as expired.
                long budgetTime = DateUtils.getMonthEnd(DateUtils.parse(time, "yyyyMM"));
                if (System.currentTimeMillis() > budgetTime) {
                    presenter.setExpired(true);
                } else {
                    presenter.setExpired(false);
                }
            }else{
                presenter.setExpired(false);
            }
        }
    }

    @Override
    public void bindListener(ToolbarController listener, int position) {
        this.listener = listener;
        updateTitle();
    }
    @Override
    public void onSetup() {
        updateTitle();
    }

    private void updateTitle() {
        // With a budget, the yyyyMM budget_time is reformatted to a month pattern and put into the
        // month-budget title. This branch reads queryParams without a null check, so a presenter
        // reporting a budget implies queryParams was set.
        if (presenter != null && presenter.hasBudget()) {
            if(context != null){
                showTab(context.getResources().getString(R.string.format_month_budget,
                        DateUtils.formatMonthText(DateUtils.convertFormat(queryParams.budget_time , "yyyyMM" , "MM\u6708"))));
            }
        } else {
            if(context != null){
                showTab(context.getResources().getString(R.string.month_budget_setting_blanck));
            }
        }
        // listener stays null until bindListener, so titles set earlier are not pushed to the
        // toolbar.
        if(listener != null){
            listener.refresh();
        }
    }

    /**
     * Pushes the argument month, uid and current sheet into the setup presenter; nothing is set
     * when no query params were passed.
     */
    private void saveBudgetParams() {
        if (queryParams != null) {
            budgetSetPresenter.setBudgetTime(queryParams.budget_time);
            budgetSetPresenter.setBudgetTime(DateUtils.getMonthTime(queryParams.budget_time));
            budgetSetPresenter.setUid(queryParams.uid);
            budgetSetPresenter.setSheet(AppState.getInstance().getCurrentSheetId(), sheetChildId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (budgetSetView != null) {
            budgetSetView.unregister(this.presenter);
        }
    }

    @Override
    protected void onArgumentsReady(Bundle arguments) {

        // Falls back to 0 when the argument is absent.
        sheetChildId = arguments.getLong("User_sheet_child_id", 0L);

        // May be null; saveBudgetParams and checkBudgetExpired both skip work in that case.
        queryParams = (BudgetQueryParams) arguments.getSerializable("budget_query_params");

        budgetSetBinding = (ActivityBudgetSetV2Binding) getBinding();
        bindContentView(budgetSetBinding.layoutContent);
        // The page presenter is attached to the view before the budget load below is started.
        budgetSetView.register(this.presenter);
        this.presenter.menuVisible.setValue(false);
        // Must run before loadBudget so the setup presenter already holds time, uid and sheet.
        saveBudgetParams();
        // The load always uses the current month key, not the budget_time passed in the arguments.
        String currentDate = DateUtils.getMonthKey(System.currentTimeMillis());
        budgetSetPresenter.loadBudget(sheetChildId, currentDate);
        checkBudgetExpired();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_set_v2;
    }

    protected BudgetSetPagePresenter createBudgetPresenter() {
        presenter = new BudgetSetPagePresenter(this);
        presenter.setListener(this);
        return presenter;
    }

    @Override
    public void onBudgetSetClick() {
        HashMap<String, Object> args = new HashMap<>();
        BudgetQueryParams params = new BudgetQueryParams();
        // Copies the argument params but replaces budget_time with the current month. Request code
        // 1003 goes with it, and the detail page is pushed onto the back stack.
        params.applyBudgetQueryParams(queryParams);
        params.budget_time = DateUtils.getMonthKey(System.currentTimeMillis());
        args.put("budget_query_params", params);
        args.put("request_code", 1003);
        switchTab(BudgetDetailSetFragment.getFragmentTag(), toBundle(args), true);
        Analytics.onEvent("Budget_Introduce_Setup");
    }

    @Override
    public void onBudgetSetMenuClick() {
    }

    @Override
    public void onWindowClosed() {
        // The tag is this class's canonical name, the same key the wrapper uses for its fragment
        // cache.
        removeTab(getFragmentTag());
    }

    @Override
    public void onBudgetSetButtonShow(boolean show) {
        budgetSetShown = show;
        trackIntroduceShow();
    }

    @Override
    public boolean onToolbarItemSelected(int menuId) {
        boolean result;
        // Menu id -1 is consumed here by posting bus event 322; any other id goes to the base
        // class.
        if (menuId == -1) {
            EventBus.getDefault().post(new BusEvent(322));
            result = true;
        } else {
            result = super.onToolbarItemSelected(menuId);
        }
        return result;
    }

    /**
     * The wrapper creates fragments by reflection from this tag, so it must stay the fully
     * qualified class name.
     */
    public static String getFragmentTag() {
        return BudgetSetFragment.class.getCanonicalName();
    }
}
