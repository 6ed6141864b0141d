package com.selravo.wjz.mvp.presenter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.Base;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.logic.GuideBubble;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.model.BaseHomeModel;
import com.selravo.wjz.mvp.presenter.BudgetAdvicePresenter;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;
import com.selravo.wjz.utils.DateUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the presenters of a sheet's page on the main screen: the page goes into the host's page
 * container, the period's cost/income stats are kept by month key and shown in the host's header,
 * and pull-to-refresh backs the sheet up.
 */
public abstract class BasePresenter<M extends BaseHomeModel> extends BudgetAdvicePresenter<HostActivity, M>
        implements SwipeRefreshLayout.OnRefreshListener {

    protected final Base activity;
    protected final ViewGroup container;
    protected View pageView;
    /**
     * Stats by month key (yyyyMMdd's first six digits, yyyyMM); a year's stat under the year.
     */
    protected LinkedHashMap<String, RespMonthStatClass> monthStats = new LinkedHashMap<>();
    protected String currentMonth;
    /**
     * The stat of the page while monthStats holds none for currentMonth.
     */
    protected RespMonthStatClass defaultStat = new RespMonthStatClass();
    /**
     * The page's guide flag (which guide tips belong to it).
     */
    protected int pageType;
    protected String lastMonth;
    protected final String tag = getClass().getSimpleName();
    protected boolean suggestEnabled = true;
    protected boolean budgetSettingEnabled = true;
    protected boolean budgetOnly;
    /**
     * Told when the page hides.
     */
    protected PageHideListener host;

    interface PageHideListener {
        void onHide();
    }

    BasePresenter(HostActivity view) {
        super(view);
        activity = view.getActivity();
        container = view.getView(R.id.ly_page_container);
    }

    /**
     * Starts the page over on the current month.
     */
    public void loadCurrentMonth() {
        startOver(DateUtils.getMonthKey(DateUtils.getCurrentTime(true)));
    }

    /**
     * Starts the page over on the month this many months from now. The page's own loadCurrentMonth
     * is not called, as it builds the page too and the page's loadMonth builds it again.
     */
    public void loadMonth(int month) {
        startOver(DateUtils.shiftMonthKey(DateUtils.getCurrentTime(true), month));
    }

    private void startOver(String monthKey) {
        container.removeAllViews();
        monthStats.clear();
        lastMonth = null;
        currentMonth = monthKey;
    }

    public void refreshData() {
        loadCurrentMonth();
    }

    public abstract void backupToCloud();

    protected abstract RecyclerView getRecyclerView();

    @Override
    public void onRefresh() {
        backupToCloud();
    }

    protected <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    protected Base getContext() {
        return activity;
    }

    protected long getSheetChildId() {
        return getView().getSheetChildId();
    }

    /**
     * The current sheet (AppState's), or null when there is none.
     */
    protected UserSheetDb getUserSheet() {
        return AppState.getInstance().getUserSheet();
    }

    /**
     * Marks the page with its guide flag.
     */
    protected void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * The page's add button; the home page has none.
     */
    protected View getFab() {
        return null;
    }

    /**
     * Applies the theme's colours to the page (normal and pressed); the home page has nothing to
     * tint.
     */
    public void applyTint(long tintId, int primary, int accent) {
    }

    protected String getAppId() {
        return activity.getPackageName();
    }

    protected RespMonthStatClass getMonthStat(String key) {
        return monthStats.get(key);
    }

    protected void storeMonthStat(String key, RespMonthStatClass stat) {
        monthStats.put(key, stat);
    }

    /**
     * The stat of the period the header shows ("1" the current month, "3" the host's year),
     * queried now and kept under its key.
     */
    protected RespMonthStatClass buildMonthStat(Map<String, View> mapView) {
        RespMonthStatClass stat;
        int year = getView().getCurrentYear();
        if (mapView.get("1") == null && mapView.get("3") != null && year > 0) {
            long start = DateUtils.getYearStart(year).getTime();
            long end = DateUtils.getYearEnd(year).getTime();
            stat = new RespMonthStatClass();
            stat.setCost(BudgetManager.getInstance().sumCash(getSheetChildId(), start, end, true));
            stat.setIncome(BudgetManager.getInstance().sumCash(getSheetChildId(), start, end, false));
            stat.setStart_time(start);
            stat.setEnd_time(end);
            stat.setMonth(String.valueOf(year));
            stat.setCurrentYearScreen(year);
        } else {
            stat = queryMonthStat(DateUtils.parse(currentMonth, "yyyyMM"), currentMonth);
        }
        storeMonthStat(stat.getMonth(), stat);
        return stat;
    }

    /**
     * 查询月统计信息
     *
     * @param timeMillis 当前月
     * @param monthKey
     * @return
     */
    @NonNull
    public RespMonthStatClass queryMonthStat(long timeMillis, String monthKey) {
        // Never returns null. Travel and investment sheets (templates 3 and 5) sum the whole sheet
        // and set no start or end time. All other templates sum only the calendar month of
        // timeMillis.
        RespMonthStatClass respMonthStatClass = new RespMonthStatClass();
        long templateId = AppState.getInstance().getSheetTemplateId();
        if (templateId != DbOpenHelper.TRAVEL_TEMPLATE_ID && templateId != DbOpenHelper.INVESTMENT_TEMPLATE_ID) {
            long minMonth,maxMonth;
            minMonth = DateUtils.getMonthStart(timeMillis);
            maxMonth = DateUtils.getMonthEnd(timeMillis);
            respMonthStatClass.setCost(BudgetManager.getInstance().sumCash(getView().getSheetChildId(), minMonth, maxMonth, true));
            respMonthStatClass.setIncome(BudgetManager.getInstance().sumCash(getView().getSheetChildId(), minMonth, maxMonth, false));
            respMonthStatClass.setStart_time(minMonth);
            respMonthStatClass.setEnd_time(maxMonth);
        } else {
            respMonthStatClass.setCost(BudgetManager.getInstance().sumSheetCash(AppState.getInstance().getCurrentSheetId(), getView().getSheetChildId(), true));
            respMonthStatClass.setIncome(BudgetManager.getInstance().sumSheetCash(AppState.getInstance().getCurrentSheetId(), getView().getSheetChildId(), false));
        }
        UserBudgetDb budgetDb = null;
        // Templates 1, 2 and 8 read the budget stored for monthKey. All others read the single
        // budget of the sheet child.
        if (templateId == 2L || templateId == 8L || templateId == DbOpenHelper.PLAIN_TEMPLATE_ID) {
            budgetDb = UserBudgetDbHelper.getInstance().queryMonthBudget(getView().getSheetChildId(), monthKey);
        } else {
            budgetDb = UserBudgetDbHelper.getInstance().queryBudget(getView().getSheetChildId());
        }
        if (budgetDb != null) {
            respMonthStatClass.setBudgetSet(true);
            if (budgetDb.getStatus() == 1) {
                respMonthStatClass.setBudgetCheck(true);
            } else {
                respMonthStatClass.setBudgetCheck(false);
            }
            respMonthStatClass.setBudget(budgetDb.getBudget());
        } else {
            respMonthStatClass.setBudgetSet(false);
        }

        respMonthStatClass.setMonth(monthKey);
        return respMonthStatClass;
    }

    /**
     * Shows the stat in the host's header.
     */
    protected void notifyMonthChanged(RespMonthStatClass stat) {
        CostIncomeHeadView header = getView().getHeaderLayout();
        if (header == null || stat == null) {
            return;
        }
        header.setPeriod(periodName(stat.getMonth()));
        header.setCost(stat.getCost());
        header.setIncome(stat.getIncome());
        header.setBudget(stat);
    }

    /**
     * Shows the kept stat of this month again.
     */
    protected void refreshMonth(String monthKey, boolean billAdded) {
        notifyMonthChanged(getMonthStat(monthKey));
    }

    protected void refreshSummary() {
        refreshMonth(currentMonth, false);
    }

    protected void refreshCost(String monthKey) {
        RespMonthStatClass stat = getMonthStat(monthKey);
        if (stat != null && getView().getHeaderLayout() != null) {
            getView().getHeaderLayout().setCost(stat.getCost());
        }
    }

    protected void refreshIncome(String monthKey) {
        RespMonthStatClass stat = getMonthStat(monthKey);
        if (stat != null && getView().getHeaderLayout() != null) {
            getView().getHeaderLayout().setIncome(stat.getIncome());
        }
    }

    /**
     * The header names the month whose stat it shows.
     */
    protected void refreshChart(String monthKey) {
        if (getView().getHeaderLayout() != null) {
            getView().getHeaderLayout().setPeriod(periodName(monthKey));
        }
    }

    protected void refreshBudget(String monthKey) {
        RespMonthStatClass stat = getMonthStat(monthKey);
        if (stat != null && getView().getHeaderLayout() != null) {
            getView().getHeaderLayout().setBudget(stat);
        }
    }

    protected void refreshBudgetState(String monthKey) {
        RespMonthStatClass stat = getMonthStat(monthKey);
        if (stat != null && getView().getHeaderLayout() != null) {
            getView().getHeaderLayout().setBudgetState(stat.isBudgetCheck() && stat.getCost() > stat.getBudget());
        }
    }

    /**
     * Whether the bill falls in the month the page shows.
     */
    protected boolean shouldRefresh(UserBill bill) {
        return DateUtils.getMonthKey(bill.getCash_time()).equals(currentMonth);
    }

    /**
     * Shows the guide tip of this flag over the page, once.
     */
    protected void showTip(int flag) {
        GuideBubble.show(activity, container, GuideBubble.POSITION_ABOVE, R.drawable.ic_guide_down_center_green,
                flag, 0, activity.getString(R.string.guide_tip_record));
    }

    /**
     * The advice row closed: the page drops it.
     */
    @Override
    protected void onAdviceCleared() {
        releaseAdapter();
    }

    protected void releaseAdapter() {
    }

    @Override
    protected void openAdviceUrl(BudgetAdviceDb advice) {
        super.openAdviceUrl(advice);
        openBudgetSetting(advice);
    }

    /**
     * A budget-setting advice was tapped.
     */
    protected void openBudgetSetting(BudgetAdviceDb advice) {
    }

    public void onSyncDone(RespSyncData lastSyncData, int uploadCount, int downloadCount) {
    }

    public void onDataChanged() {
    }

    public void onPageHide() {
    }

    public void startMarquee() {
    }

    private static String periodName(String key) {
        if (key == null) {
            return "";
        }
        return key.length() == 6 ? key.substring(0, 4) + "年" + Integer.parseInt(key.substring(4)) + "月" : key + "年";
    }
}
