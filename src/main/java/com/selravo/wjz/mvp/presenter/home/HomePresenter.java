/*
 * Runs the bill list page of the home screen. On a month load it resets the month-stat map and
 * model, inflates the swipe-refresh list, optionally builds a chart pager, and loads grouped bills
 * on a background task. Bus events for added, edited and deleted bills update the model, redraw
 * the list through refreshAdapter, and change cached per-month cost and income in place rather
 * than querying again. Paging appends through loadMoreBills. A scroll that stops shows the stats
 * for the first visible row's month, querying and caching them when absent. Reimburse toggles and
 * deletions go to TaskService as BillTask jobs.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.bill.list.BillActionListener;
import com.selravo.wjz.bill.list.BillListManager;
import com.selravo.wjz.budget.event.BudgetEvents;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.common.task.BillTask;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.helper.ChartConfigDbHelper;
import com.selravo.wjz.db.helper.CountryExchangeDbHelper;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.advice.AdviceActionListener;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.logic.ExampleSheetHelper;
import com.selravo.wjz.logic.GuideBubble;
import com.selravo.wjz.logic.ScrollTopHelper;
import com.selravo.wjz.logic.ViewLogic;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.model.api.response.RespBootPic;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.logic.BillField;
import com.selravo.wjz.model.view.HeaderItem;
import com.selravo.wjz.model.view.PlaceholderItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.mvp.model.HomeModel;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.recycleview.FooterItem;
import com.selravo.wjz.ui.recycleview.LoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.CirclePageIndicator;
import com.selravo.wjz.ui.view.CustomViewPager;
import com.selravo.wjz.ui.view.LineChartLayout;
import com.selravo.wjz.ui.view.MarqueeView;
import com.selravo.wjz.ui.view.PieChartHomeShowLayout;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.ui.view.ViewpagerHomeChart;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.AppInitializer;
import com.selravo.wjz.utils.CategoryStatHelper;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.SoundPlayer;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.log.AppLogger;
import com.lanrovan.wjz.util.ObjectFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单列表界面(处理要点:数据处理采取异步任务分离,动画效果添加延迟策略)<br/>
 */
public class HomePresenter extends BasePresenter<HomeModel> implements BillActionListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 资源音频数组
     */
    private String[] soundPaths = new String[2];

    /**
     * The list view found in findViews. It carries the footer that switches between load-more and
     * no-more, and the scroll listener that setupRecycler attaches.
     */
    RecyclerViewWithFooter recyclerView;

    /**
     * Null until setupChartView runs, which is after setupRecycler has installed the scroll
     * listener. This is why the callbacks and refreshAdapter check it before use.
     */
    BillListManager billAdapter;

    /**
     * Its refresh spinner is stopped when refreshData, loadMoreBills and backupToCloud complete.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 顶部通知(跑马灯)布局
     **/
    private LinearLayout noticeLayout;

    /**
     * 对一切加载进行包装
     **/
    private HomeModel homeModel;

    /**
     * 图表布局集合
     **/
    private HashMap<String, LinearLayout> chartLayouts;

    /**
     * 推荐记账占位是否处于等待添加状态[占位延迟出现,给人一种由无到有的感觉]
     **/
    private boolean addPending = true;

    /**
     * 提示对话框
     */
    MaterialDialog.Builder dialog;

    /**
     * 主线程消息队列
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 图表展示ViewPager
     */
    private ViewpagerHomeChart chartViewPager;


    /**
     * Only hands the host to the base class. The page views, the model and the list adapter are
     * created when loadCurrentMonth or loadMonth calls setUp.
     */
    public HomePresenter(HostActivity activity){
        super(activity);
    }

    @Override
    public void loadCurrentMonth() {
        super.loadCurrentMonth();
        // currentMonth is the month key whose header figures are redrawn when a bill stat changes.
        // Edits to bills in other months only change the cached stat.
        currentMonth = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
        setUp();
    }

    @Override
    public void loadMonth(int month) {
        super.loadMonth(month);
        // month is an offset applied by shiftMonthKey to the current time. The resulting key
        // decides which month's header the bill events redraw.
        currentMonth = DateUtils.shiftMonthKey(DateUtils.getCurrentTime(true),month);
        setUp();
    }


    /**
     * The order matters. The stat map and model are reset first, setupRecycler then inflates the
     * page so recyclerView exists, and initData then builds billAdapter around that view and
     * starts loading. Each call inflates the page into container again.
     */
    private void setUp() {
        // 初始化静态集合数据
        monthStats = new LinkedHashMap<>();
        // 初始化统计
        homeModel = new HomeModel(activity);
        // The same instance is reachable both as the homeModel field and through getModel(), and
        // the code uses both forms for it.
        setModel(homeModel);
        // 初始化视图与事件处理
        setupRecycler();
        // 初始化音频路径资源
        initSoundPaths();
        // 初始化界面数据
        initData();
    }


    private void findViews() {
        // With attachToRoot true, inflate adds the layout to container and returns container
        // itself, so pageView holds the container and not only the new layout.
        pageView = activity.getLayoutInflater().inflate(R.layout.layout_home_page_bill_section_list,container,true);
        swipeRefreshLayout = findView(R.id.id_swipe_ly);
        noticeLayout = getView().getView(R.id.li_notice_layout_id);
        recyclerView = findView(R.id.swipe_target);
    }

    private void setupRecycler() {
        findViews();
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(this);
        // A filtered page shows query results and does not allow pull-to-refresh. setupChartView
        // likewise shows no charts for it.
        if (getView().getFilter() != null){
            swipeRefreshLayout.setEnabled(false);
        }

        /** 播放效果  **/
        DefaultItemAnimator mItemAnimator = new DefaultItemAnimator();
        // Add and remove animations last one second. The suggestion placeholder is also delayed by
        // one second in scheduleAddHeader, so its insert animation plays after the list appears.
        mItemAnimator.setRemoveDuration(1000L);
        mItemAnimator.setAddDuration(1000L);
        recyclerView.setItemAnimator(mItemAnimator);
        // The footer is what showLoadMore and showNoMore switch. The load-more callback comes back
        // to onLoadMore here, which pages through loadMoreBills.
        recyclerView.setFootItem(new FooterItem());
        recyclerView.setOnLoadMoreListener(this);
        // 列表停止滚动时,按首个可见项更新月统计
        recyclerView.setViewScrollListener(state -> {
            // Runs only when scrolling has stopped, so month stats are not queried on every scroll
            // frame.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    // Only a LinearLayoutManager can report the first visible position. With any
                    // other manager the scroll stop does nothing.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        if (billAdapter != null && billAdapter.getItems().size() > 0) {
                            Object item = billAdapter.getItems().get(firstPosition);
                            if (item != null) {
                                // 首项为头部时取第二项
                                if (item instanceof HeaderItem && billAdapter != null && billAdapter.getItems().size() > 1) {
                                    item = billAdapter.getItems().get(1);
                                    if (item == null) {
                                        return;
                                    }
                                }
                                if (item instanceof SectionUserBill) {
                                    // Section rows hold a yyyyMMdd date string that is parsed to
                                    // millis, while bill rows hold cash_time millis directly.
                                    // loadMonthStat turns either into a month key and does nothing
                                    // if it equals lastMonth.
                                    loadMonthStat(DateUtils.parse(((SectionUserBill) item).getClientSelfUserDate(), "yyyyMMdd"));
                                } else if (item instanceof UserBill) {
                                    loadMonthStat(((UserBill) item).getCash_time().longValue());
                                }
                                // Only sheet template 9 tracks the top state. The list is at the
                                // top when it cannot scroll up or when the top item is a
                                // PlaceholderItem; otherwise the at-top flag is cleared.
                                if (AppState.getInstance().getSheetTemplateId() == 9L) {
                                    // A position of -1 means no row is visible, and then the
                                    // at-top state is left as it was.
                                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                    if (position != -1) {
                                        Object topItem = billAdapter.getItems().get(position);
                                        // The raw can-scroll flag is stored on the helper before
                                        // the at-top decision below.
                                        boolean canScrollUp = recyclerView.canScrollVertically(-1);
                                        ScrollTopHelper.getInstance().setCanScrollUp(canScrollUp);
                                        if (!canScrollUp) {
                                            ScrollTopHelper.getInstance().setAtTop();
                                        } else if (topItem != null && topItem instanceof PlaceholderItem) {
                                            ScrollTopHelper.getInstance().setAtTop();
                                        } else {
                                            ScrollTopHelper.getInstance().clearAtTop();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure here only prints the trace, so the header keeps showing the last
                    // month it applied.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化图表ViewPager
     * @param chartPager
     */
    private void setupChartPager(CustomViewPager chartPager, CirclePageIndicator indicator,String chartKeys) {
        // Null or empty keys return before any adapter is set, so the pager stays empty.
        if (!StringUtils.isNotEmpty(chartKeys)) {
            return;
        }
        // Keys are separated by "|". For example, "2|12" builds one pie layout and one line
        // layout. A key other than 1, 2, 11 or 12 gets no layout and so no page.
        String[] keys = chartKeys.split("\\|");
        if (keys == null) {
            return;
        }
        // LinkedHashMap keeps insertion order, so pages follow the order in chartKeys. A repeated
        // key keeps its first position but holds the layout created last for it.
        chartLayouts = new LinkedHashMap<>();
        for (String key : keys) {
            switch (key) {
                case "1":
                case "2":
                    chartLayouts.put(key, new PieChartHomeShowLayout(activity));
                    break;
                //日收入曲线
                case "11":
                    //日支出曲线
                case "12":
                    chartLayouts.put(key, new LineChartLayout(activity));
                    break;
            }
        }
        // The keys are re-read from the map so that pages match the built layouts. For example,
        // "2|5|12" gives pages "2" and "12", with "5" dropped.
        keys = chartLayouts.keySet().toArray(new String[0]);
        chartPager.setAdapter(new ChartPagerAdapter(keys));
        // The offscreen limit equals the page count, so the pager keeps every chart page attached
        // instead of removing and re-adding its layout.
        chartPager.setOffscreenPageLimit(keys.length);
        chartPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setViewPager(chartPager);
    }

    /**
     * 加载图表数据,刷新图表布局
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChartData(){
        // The query window is chosen in onPreExecute on the main thread from the header views.
        // doInBackground only runs the queries, and onPostExecute draws the results on the main
        // thread.
        new AsyncTask<Void, Void, Void>() {

            // Both bounds stay 0 when the header has neither a "3" view with a year chosen nor a
            // "1" view.
            long startTime = 0;
            long endTime = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The month check below runs after this one, so when the "1" view exists it
                // overwrites this year window. A chosen year with both views present still charts
                // only the month window.
                if(getView().getHeaderLayout().getMapView().get("3") != null && getView().getCurrentYear() > 0){
                    startTime = DateUtils.getYearStart(getView().getCurrentYear()).getTime();
                    endTime = DateUtils.getYearEnd(getView().getCurrentYear()).getTime();
                }
                if(getView().getHeaderLayout().getMapView().get("1") != null){
                    startTime = DateUtils.getMonthStart(0);
                    endTime = DateUtils.getMonthEnd(0);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Only keys that received a layout are queried. Each result is stored in the
                // model, and the final argument is true for the expense setters and false for the
                // income ones.
                for(Map.Entry<String,LinearLayout> entry : chartLayouts.entrySet()){
                    switch (entry.getKey()){
                        case "1":
                            getModel().setIncomePieData(BudgetManager.getInstance().queryCategoryPie(startTime, endTime,getView().getSheetChildId(), false));
                            break;
                        case "2":
                            getModel().setExpensePieData(BudgetManager.getInstance().queryCategoryPie(startTime, endTime,getView().getSheetChildId(), true));
                            break;
                        case "11":
                            getModel().setIncomeLineData(BudgetManager.getInstance().queryDailyLine(startTime, endTime,getView().getSheetChildId(), false));
                            break;
                        case "12":
                            getModel().setExpenseLineData(BudgetManager.getInstance().queryDailyLine(startTime, endTime,getView().getSheetChildId(), true));
                            break;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                // Runs on the main thread, so the layouts are drawn from the model values just
                // stored in the background.
                refreshCharts();
            }
        }.execute();

    }

    /**
     * Requires chartLayouts to have been built by setupChartPager. The casts depend on pie layouts
     * sitting under keys 1 and 2 and line layouts under keys 11 and 12.
     */
    private void refreshCharts(){
        for(Map.Entry<String,LinearLayout> entry : chartLayouts.entrySet()){
            switch (entry.getKey()){
                case "1":
                    ((PieChartHomeShowLayout)entry.getValue()).setData(getModel().getIncomePieData(), false);
                    break;
                case "2":
                    ((PieChartHomeShowLayout)entry.getValue()).setData(getModel().getExpensePieData(), true);
                    break;
                case "11":
                    ((LineChartLayout)entry.getValue()).setData("日收入曲线", ContextCompat.getColor(getView().getActivity(), R.color.color_40c1aa), getModel().getIncomeLineData(), DateUtils.getMonthStart(0), false);
                    break;
                case "12":
                    ((LineChartLayout)entry.getValue()).setData("日支出曲线", ContextCompat.getColor(getView().getActivity(), R.color.color_ff5a5b), getModel().getExpenseLineData(), DateUtils.getMonthStart(0), true);
                    break;
            }
        }
        // Telling the pager adapter its data changed makes it ask for its pages again after the
        // layouts are updated.
        if (chartViewPager != null) {
            chartViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * setupChartView runs first because it creates billAdapter, which the refresh started next
     * fills when it finishes.
     */
    private void initData() {
        // 设置图表展示
        setupChartView();
        // 刷新数据
        reloadData();
    }

    private void initSoundPaths() {
        // Index 0 is played for income (direction 1) and index 1 for any other direction, as
        // chosen in playKeySound.
        soundPaths[0] = "sounds/coins.mp3";
        soundPaths[1] = "sounds/cash.mp3";
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Enables bus delivery so that onEventMainThread receives the events handled below.
        return true;
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        super.onEventMainThread(event);
        // Each case keeps the model, the list and the cached month stats in step with a change
        // made elsewhere, based on the event's numeric type and its data payload.
        switch (event.getType()) {
            case 305: {
                // The year is stored on the current month's stat and on the view. loadBills and
                // loadChartData read it to build a year window, and a year of 0 or less means no
                // year window.
                int year = (int) event.getData();
                getMonthStat(currentMonth).setCurrentYearScreen(year);
                getView().setCurrentYear(year);
                // 如果是统计界面的话就刷新统计
                loadChartIfVisible();
                refreshData();
                break;
            }
            case 302:
                TravelSheetChildModel travelSheetChild = (TravelSheetChildModel) event.getData();
                getView().setTitle(travelSheetChild.getName());
                break;
            case 313:
                InvestmentCostIncomeClass investmentCostIncomeClass = (InvestmentCostIncomeClass) event.getData();
                getView().setTitle(investmentCostIncomeClass.getName());
                break;
            case 303:
                getView().getActivity().finish();
                break;
            case 4: {
                // A real bill ends the sample state first, so the sample rows are dropped from the
                // model before the new bill is added.
                clearExampleSheet();
                RespBillAdd respBillAdd = (RespBillAdd) event.getData();
                UserBill userBill = respBillAdd.getData();
                // 更新记账统计
                updateBillStat(userBill, null);
                // 播放收入或支出的按键音频
                if (getView().getFilter() == null) {
                    playKeySound(userBill.getDirection());
                }
                // The bill joins the model only after its month stat was adjusted with no origin,
                // that is, added to its month as a new bill. refreshAdapter then redraws the list
                // from the model.
                getModel().addBill(userBill);
                // 刷新界面
                refreshAdapter();
                // This may show a tip every tenth recorded bill, with at most three tips in total;
                // the rules are in showTipsIfNeeded.
                showTipsIfNeeded(userBill);

                refreshMonth(currentMonth,true);
                // 如果是统计界面的话就刷新统计
                loadChartIfVisible();
                refreshSummary();
                break;
            }
            case 6: {
                RespBillAdd respBillAdd = (RespBillAdd) event.getData();
                // The edited bill replaces its entry in the model, and updateBill then moves its
                // amount in the cached month stats.
                updateBill(respBillAdd.getData());
                // 如果是统计界面的话就刷新统计
                loadChartIfVisible();
                refreshSummary();
                break;
            }
            case 17:
                clearExampleSheet();
                Long id = (Long) event.getData();
                // Deletion removes the bill by id from the model and subtracts its amount from the
                // cached stat for its month.
                reloadBill(id);
                // 如果是统计界面的话就刷新统计
                loadChartIfVisible();
                refreshSummary();
                break;
            case 20:
                // This case returns instead of breaking, and only a payload of 1 shows a tip.
                switch ((Integer) event.getData()) {
                    case 1:
                        showTip(268435456);
                        return;
                    default:
                        return;
                }
            case 12:
                refreshData();
                break;
            case 310:
                if (billAdapter != null) {
                    // Rebinds the list to the bills already in the model without querying again.
                    billAdapter.setBills(getModel().getBills());
                }
                break;
            // Although default sits before later cases, a switch still reaches it only for types
            // no case lists. Cases 1, 212 and 58 are matched normally.
            default:
                break;
            // 预算设置
            case 1:
                Object obj = event.getData();
                // Three payload types are handled: a BudgetChange for a named month, a Double
                // amount for currentMonth, and a Boolean that only redraws the current month's
                // budget.
                if (obj instanceof BudgetEvents.BudgetChange) {
                    BudgetEvents.BudgetChange budgetChange = (BudgetEvents.BudgetChange) obj;
                    String time = budgetChange.getMonth();
                    double budget = budgetChange.getBudget();
                    int budgetStatus = budgetChange.getStatus();
                    RespMonthStatClass monthStat = getMonthStat(time);
                    if (monthStat != null) {
                        monthStat.setBudgetSet(true);
                        // Status 1 turns the budget check on and any other status turns it off.
                        // The amount is stored in both cases.
                        if (budgetStatus == 1) {
                            monthStat.setBudgetCheck(true);
                        } else {
                            monthStat.setBudgetCheck(false);
                        }
                        monthStat.setBudget(budget);
                        refreshBudget(time);
                        refreshBudgetState(time);
                    }
                } else if (obj instanceof Double) {
                    double budget = (double) obj;
                    AppLog.log("EB_CHANGE_ACCOUNT_BUDGET_TXT", "" + budget);
                    // The stat changed is the one for currentMonth, and so are the refreshes.
                    String key = currentMonth;
                    RespMonthStatClass value = getMonthStat(currentMonth);
                    if (value != null) {
                        value.setBudgetSet(true);
                        // A value of -1 turns the check off and keeps the old amount. Any other
                        // value turns the check on and stores it, so 3000.0 sets the check on and
                        // the budget to 3000.0.
                        if (budget == -1) {
                            value.setBudgetCheck(false);
                        } else {
                            value.setBudgetCheck(true);
                            value.setBudget(budget);
                        }

                        refreshBudget(key);
                        refreshBudgetState(key);
                    }
                } else if (obj instanceof Boolean) {
                    RespMonthStatClass statClass = getMonthStat(currentMonth);
                    if (statClass != null) {
                        // Redraws using the month field of the stat object itself and not the
                        // currentMonth string.
                        refreshBudget(statClass.getMonth());
                        refreshBudgetState(statClass.getMonth());
                    }
                }
                break;

            case 212:
                showMarquee((RespBootPic.AdMarquee) event.getData());
                break;

            case 58:
                new PreferenceStore(activity).remove("push_user_like_data");
                break;
        }
    }

    /**
     * Marks the current sheet as no longer a sample sheet and drops the sample bills from the
     * model. It runs before a real add, a deletion event, and the deletion of a sample bill.
     */
    private void clearExampleSheet() {
        // 清除示例账目
        ExampleSheetHelper.setExampleSheet(getContext(), Long.toString(getSheetId()), false);
        getModel().clearExampleBills();
    }

    /**
     * Charts reload only when the page is unfiltered and setupChartView has built a chart pager.
     */
    private void loadChartIfVisible() {
        if (getView().getFilter() == null && chartViewPager != null) {
            loadChartData();
        }
    }

    private void showTipsIfNeeded(UserBill userBill) {
        SheetTempleteDb model = AppState.getInstance().getSheetTemplate();
        int bill2Text;
        // The template's bill_field JSON decides whether tips are shown. With no template or an
        // empty field, bill2text defaults to 1, which allows them.
        if (model != null && StringUtils.isNotEmpty(model.getBill_field())) {
            bill2Text = new Gson().fromJson(model.getBill_field(), BillField.class).getBill2text();
        } else {
            bill2Text = 1;
        }
        if (bill2Text == 1) {
            PreferenceStore preferenceStore = new PreferenceStore(activity);
            //记账次数
            int recordSum = preferenceStore.getInt("record_count_hand", 0);
            //记录提示出现次数
            int recordSumCount = preferenceStore.getInt("record_count_hand_sum", 0);
            // A tip fires when the stored record count is a nonzero multiple of 10 and fewer than
            // three tips were shown. Shown counts 0, 1 and 2 give a toast, a bubble, then a toast
            // with another flag. The record count is only read here.
            if (recordSum != 0 && recordSumCount < 3 && recordSum % 10 == 0) {
                if (recordSumCount == 0) {
                    showBillToast(33554432, userBill);
                } else if (recordSumCount == 1) {
                    showSmartTip(userBill);
                } else {
                    showBillToast(67108864, userBill);
                }
                recordSumCount += 1;
                // Storing the incremented count is what enforces the three-tip cap on later calls.
                preferenceStore.putInt("record_count_hand_sum", recordSumCount);
            }
        }
    }

    @Override
    public void startMarquee() {
        super.startMarquee();
        // Restarts scrolling of the marquee in the first notice row, if showMarquee has put one
        // there.
        if (noticeLayout != null && noticeLayout.getChildAt(0) != null) {
            MarqueeView marqueeView = noticeLayout.getChildAt(0).findViewById(R.id.tv_top_notice_txtid);
            if (marqueeView != null) {
                marqueeView.startScroll();
            }
        }
    }

    /**
     * 顶部广告推送通知展示
     *
     * @param marquee
     */
    private void showMarquee(final RespBootPic.AdMarquee marquee) {
        // Removes any earlier notice first, so at most one marquee row is shown at a time.
        noticeLayout.removeAllViews();
        View noticeItemContent = activity.getLayoutInflater().inflate(R.layout.layout_marquee_textview, null);
        ImageView close = noticeItemContent.findViewById(R.id.iv_close_marquee);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.removeAllViews();
                // Closing stores a flag under a key built from the marquee id in the ad_filename
                // store; id 7, for example, gives the key admarquee7.
                PreferenceStore preferenceStore = new PreferenceStore(activity, "ad_filename");
                String admarquee = "admarquee" + marquee.getId();
                preferenceStore.putBoolean(admarquee, true);

            }
        });
        MarqueeView marqueeView = noticeItemContent.findViewById(R.id.tv_top_notice_txtid);
        marqueeView.setText(marquee.getContent());
        noticeLayout.addView(noticeItemContent);
        marqueeView.startScroll();
        // Through refreshAdapter, which puts back the advice row that the list's refresh drops.
        refreshAdapter();
    }

    /**
     * The model returns the bill it replaced. When there is none, as for a bill not in the model,
     * only the list is redrawn and the stats are left as they were.
     */
    private void updateBill(UserBill userBill) {
        if (userBill != null) {
            UserBill oldBill = getModel().updateBill(userBill);
            // 刷新
            refreshAdapter();
            if (oldBill != null) {
                replaceBillInStat(userBill, oldBill);
            }
        }
    }

    /**
     * The bill that is removed, not the id, drives the stat change. A null result leaves the stats
     * alone because removeBillFromStat returns on null.
     */
    private void reloadBill(Long billid) {
        refreshMonth(currentMonth,false);
        UserBill userBill = getModel().removeBill(billid);
        refreshAdapter();
        removeBillFromStat(userBill);
    }

    @Override
    protected void releaseAdapter() {
        // Drops the suggestion header row from the list.
        if (billAdapter != null) {
            billAdapter.removeSuggestHeader();
        }
    }

    /**
     * 显示toast提示
     *
     * @param userBill
     */
    private void showBillToast(int clickFlag, UserBill userBill) {
        // The text is the date, then the category name and amount when the category is found, then
        // the currency name. A 25.0 bill in a category named Food reads as the date followed by
        // Food25.0.
        String billStatText = DateUtils.format(userBill.getCash_time(), "yyyy年M月d日");
        UserSheetCatalogDb catalog = BillLogic.getCatalog(
                userBill.getUser_sheet_id(), userBill.getCatelog1()
        );
        if (catalog != null) {
            billStatText = billStatText + catalog.getName() + userBill.getCash();
        }
        if (StringUtils.isNotEmpty(userBill.getCurrency())) {
            CountryExchangeDb currencyDb = CountryExchangeDbHelper.getInstance().queryByCurrency(userBill.getCurrency());
            if (currencyDb != null) {
                billStatText = billStatText + currencyDb.getCurrency_name();
            }
        }
        ViewLogic.showBillTip(activity, clickFlag, billStatText);
    }

    /**
     * 显示智能的气泡提示
     */
    private void showSmartTip(UserBill userBill) {
        String billStatText = DateUtils.format(userBill.getCash_time(), "yyyy年M月d日");
        UserSheetCatalogDb catalog = BillLogic.getCatalog(
                userBill.getUser_sheet_id(), userBill.getCatelog1()
        );
        if (catalog != null) {
            billStatText = billStatText + catalog.getName() + userBill.getCash();
        }
        if (StringUtils.isNotEmpty(userBill.getCurrency())) {
            CountryExchangeDb currencyDb = CountryExchangeDbHelper.getInstance().queryByCurrency(userBill.getCurrency());
            if (currencyDb != null) {
                billStatText = billStatText + currencyDb.getCurrency_name();
            }
        }
        // Builds the same text as showBillToast and puts it into a string resource, which is shown
        // as a bubble above the bottom bar.
        String text = String.format(activity.getString(R.string.cound_smart_text_record_ten_bill_voice), billStatText);
        RelativeLayout llBottom = activity.findViewById(R.id.ll_bottom);
        GuideBubble.show(activity, llBottom, GuideBubble.POSITION_ABOVE, R.drawable.ic_guide_down_center_green, 134217728, 0, text);
    }

    /**
     * 设置图表展示
     */
    private void setupChartView() {
        View chartView = null;
        String chartKeys = null;
        boolean isOpen = false;
        // A filtered page never shows charts. Otherwise the sheet child's chart configuration
        // decides, and an empty value or "0" means charts are off.
        if (getView().getFilter() != null) {
            isOpen = false;
        } else {
            chartKeys = ChartConfigDbHelper.getInstance().queryChartKeys(getView().getSheetChildId());
            if (StringUtils.isNotEmpty(chartKeys) && !chartKeys.equals("0")) {
                chartView = activity.getLayoutInflater().inflate(R.layout.adapter_item_home_chart_view, null);
                isOpen = true;
            } else {
                isOpen = false;
            }
        }
        // This is where the list adapter is first created, whether or not charts are on.
        billAdapter = new BillListManager(activity, recyclerView, this);
        if (chartView != null) {
            billAdapter.setChartView(chartView);
            this.chartViewPager = chartView.findViewById(R.id.viewpager_topchart_id);
            setupChartPager(
                    this.chartViewPager,
                    (CirclePageIndicator) chartView.findViewById(R.id.guide_indicator),
                    chartKeys
            );
            // Charts start loading here, before initData starts the list refresh.
            loadChartData();
        }
        // In simple mode the chart flag is not passed to the adapter at all.
        if (!getView().isSimpleMode()) {
            billAdapter.setChartEnabled(isOpen);
        }
    }

    @Override
    protected void showBudgetAdvice(BudgetAdviceDb data, AdviceActionListener listener) {
        // Re-arms the delayed placeholder, so the next empty-state update schedules
        // scheduleAddHeader again instead of showing the header at once.
        addPending = true;
        billAdapter.setBudgetAdvice(data);
        billAdapter.setAdviceListener(listener);
    }


    /**
     * 跳转预算设置
     *
     * @param data
     */
    @Override
    protected void openBudgetSetting(BudgetAdviceDb data) {
        super.openBudgetSetting(data);
        // Opens only when budget setting is on, the advice URL contains budgetSetting, and the
        // current sheet's uid matches the signed-in user. budgetOnly adds budget_only_show=true to
        // the query string.
        if (budgetSettingEnabled && data.getNav_url().contains("budgetSetting")) {
            UserSheetDb mSheet = AppState.getInstance().getUserSheet();
            if (mSheet != null && mSheet.getUid() == UserSession.getInstance().getUserId()) {
                if (budgetOnly) {
                    Routers.open(getContext(), data.getNav_url() + "?User_sheet_child_id=" + getView().getSheetChildId() + "&budget_only_show=true");
                } else {
                    Routers.open(getContext(), data.getNav_url() + "?User_sheet_child_id=" + getView().getSheetChildId());
                }
            }
        }
    }

    /**
     * 刷新和加载(从头开始加载) ，如果按分页加载不要调用这个方法
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public synchronized void refreshData() {
        // Nothing happens when no sheet is selected (id 0 or less). Charts reload next to the list
        // when they are visible.
        if (AppState.getInstance().getCurrentSheetId() > 0) {
            loadChartIfVisible();
            // The bill query and the month stat build run in doInBackground. onLoaded runs on the
            // main thread and updates the footer, spinner, cached stat, list and header, in that
            // order.
            new AsyncTask<Void, Void, RespMonthStatClass>() {
                boolean hasMore = true;

                @Override
                protected RespMonthStatClass doInBackground(Void... params) {
                    // The size counts section groups in the map, not bills. With a page size of
                    // 20, a result of 20 groups keeps load-more on and 12 groups shows no-more.
                    if (loadBills().size() < getModel().getPageSize()) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    if(billAdapter != null){
                        billAdapter.reloadAdapter();
                    }
                    return buildMonthStat(getView().getHeaderLayout().getMapView());
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (recyclerView != null) {
                        // The footer shows its loading state while the query runs.
                        recyclerView.showLoadMore();
                    }
                }

                @Override
                protected void onPostExecute(RespMonthStatClass monthStat) {
                    onLoaded(monthStat);
                }

                protected void onLoaded(RespMonthStatClass monthStat) {
                    AppLog.log("loadDataRefreshFromDb", "查询完成界面刷新操作");
                    if (hasMore) {
                        recyclerView.showLoadMore();
                    } else {
                        recyclerView.showNoMore();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // The new stat is cached in the model before the list and header read it.
                    homeModel.putMonthStat(monthStat);
                    refreshAdapter();
                    notifyMonthChanged(monthStat);
                    updateMonthStat(monthStat);
                }


            }.execute();
        }
    }


    /**
     * 加载展示数据
     *
     * @return
     */
    public LinkedHashMap<SectionUserBill,List<UserBill>> loadBills(){
        // Clears any keyword first. A filter uses the filter query; otherwise the window is the
        // chosen year, or 0 for both bounds when no year is set, for the current sheet child. The
        // result replaces the model's bills.
        getModel().setKeyword(null);
        LinkedHashMap<SectionUserBill, List<UserBill>> groupBills;
        if(getView().getFilter() != null) {
            groupBills = BudgetManager.getInstance().queryBillsByFilter(getModel().getPageSize(), getModel().getPageOffset(), getView().getFilter());
            getModel().setBills(groupBills);
        }else{
            groupBills= BudgetManager.getInstance().queryBills(getView().getCurrentYear() > 0 ? DateUtils.getYearStart(getView().getCurrentYear()).getTime():0, getView().getCurrentYear() > 0 ? DateUtils.getYearEnd(getView().getCurrentYear()).getTime():0, getModel().getPageSize(), getModel().getPageOffset(),getView().getSheetChildId());
            getModel().setBills(groupBills);
            getModel().updateSheet(getSheetId(), getView().getSheetChildId());
        }
        return groupBills;
    }

    /**
     * Synchronized on this presenter, like updateEmptyState, scheduleAddHeader, refreshData and
     * loadMoreBills, so these do not interleave their calls into the adapter.
     */
    private synchronized void refreshAdapter() {
        if (billAdapter != null) {
            billAdapter.setBills(getModel().getBills());
            // 更新空状态
            updateEmptyState();
        }
    }

    /**
     * 更新空状态
     */
    private synchronized void updateEmptyState() {
        // Once suggestions are hidden for the app or simple mode is on, suggestEnabled is set
        // false, and nothing here sets it back to true.
        if (AppInitializer.isSuggestHidden(getAppId()) || getView().isSimpleMode()) {
            suggestEnabled = false;
        }
        // The header decision follows suggestEnabled alone and does not look at how many bills are
        // listed.
        boolean empty = suggestEnabled;
        billAdapter.setHeaderEnabled(empty);
        if (empty) {
            // On the first pass (addPending true) the placeholder is added after a delay. Later
            // updates show the suggestion header at once.
            if(addPending){
                // 添加固定占位也就是推荐记账
                scheduleAddHeader();
            }else {
                billAdapter.showSuggestHeader();
            }
        } else {
            billAdapter.refresh();
        }
    }

    /**
     * 添加推荐记账(必须最后添加)
     */
    final void addHeaderItem(){
        // Inserting at 0 and notifying only that slot plays the one-second add animation.
        // Scrolling to 0 keeps the new row visible, and clearing addPending makes later updates
        // use showSuggestHeader.
        billAdapter.getItems().add(0, new PlaceholderItem());
        billAdapter.getAdapter().notifyItemInserted(0);
        //滚动到最顶部(因为添加数据,界面滚动到插入位置)
        recyclerView.scrollToPosition(0);
        addPending = false;
    }

    /**
     * 延迟添加推荐记账占位
     */
    private synchronized void scheduleAddHeader() {
        // Runs one second later on the main looper and adds the placeholder only if row 0 is not
        // already one. Several schedules inside that second therefore add it once.
        mainHandler.postDelayed(() -> {
            if (billAdapter.getAdapter() != null) {
                if (billAdapter.getItems().size() > 0) {
                    if (!(billAdapter.getItems().get(0) instanceof PlaceholderItem)) {
                        addHeaderItem();
                    }
                } else {
                    addHeaderItem();
                }
            }
        },1000);
    }

    /**
     * 更新统计
     * @param monthStat 刷新显示对象
     */
    private void updateMonthStat( RespMonthStatClass monthStat) {
        try {
            // Applies only when a sheet child is set, the sheet is a sample sheet, and the view's
            // stat is ready. The header stops loading, the voice button is disabled, and totals
            // come from the total stat or, failing that, from the cost stat plus a category load.
            if (getView().getSheetChildId() != 0L && ExampleSheetHelper.isExampleSheet(MyApplication.getAppContext().getBaseContext(), Long.toString(getSheetId())) && getView().isStatReady(false)) {
                getView().getHeaderLayout().stopLoading();
                // 按钮不可用
                findView(R.id.tav_press_speech).setEnabled(false);
                if(getView().getTotalStat() != null){
                    monthStat.setCost(getView().getTotalStat().getCost());
                    monthStat.setIncome(getView().getTotalStat().getIncome());
                    notifyMonthChanged(monthStat);
                }else if(getView().getCostStat() != null){
                    monthStat.setCost(getView().getCostStat().getCostAll());
                    monthStat.setCount(getView().getCostStat().getCount());
                    notifyMonthChanged(monthStat);
                    // 加载极简报表
                    loadCategoryStat();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载类别统计
     */
    private void loadCategoryStat(){
        // Overwrites the expense pie data with category stats and then redraws every chart layout.
        getModel().setExpensePieData(CategoryStatHelper.getInstance().queryCategoryStat(getView().getSheetChildId()));
        // 刷新图表数据
        refreshCharts();
    }

    /**
     * 加载额外的数据
     */
    @SuppressLint("StaticFieldLeak")
    private synchronized void loadMoreBills(){
        // Runs the same query as loadBills, but the groups are appended to the model rather than
        // replacing it. No keyword reset or sheet update happens.
        if (AppState.getInstance().getCurrentSheetId() > 0) {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    LinkedHashMap<SectionUserBill, List<UserBill>> groupBills;
                    if(getView().getFilter() != null) {
                        groupBills =BudgetManager.getInstance().queryBillsByFilter(getModel().getPageSize(), getModel().getPageOffset(), getView().getFilter());
                    }else{
                        groupBills=BudgetManager.getInstance().queryBills(getView().getCurrentYear() > 0 ? DateUtils.getYearStart(getView().getCurrentYear()).getTime():0, getView().getCurrentYear() > 0 ? DateUtils.getYearEnd(getView().getCurrentYear()).getTime():0, getModel().getPageSize(), getModel().getPageOffset(), getView().getSheetChildId());
                    }
                    AppLog.log("loadmoredata",groupBills.size()+"");
                    homeModel.appendBills(groupBills);
                    // True when the page came back short, for example 7 groups for a page size of
                    // 20, which switches the footer to no-more.
                    return groupBills.size() < getModel().getPageSize();
                }

                @Override
                protected void onPostExecute(Boolean lastPage) {
                    onLoaded(lastPage);
                }

                protected void onLoaded(Boolean lastPage) {
                    AppLog.log("loadDataRefreshFromDb", "查询完成界面刷新操作");
                    swipeRefreshLayout.setRefreshing(false);
                    if (lastPage) {
                        recyclerView.showNoMore();
                    } else {
                        recyclerView.showLoadMore();
                    }
                    refreshAdapter();
                }
            }.execute();

        }
    }


    /**
     * 加载月统计数据<br/>
     *
     * @param millis 当前月时间
     */
    @SuppressLint("StaticFieldLeak")
    private void loadMonthStat(final long millis) {
        // Zero or negative millis falls back to the current time. A month equal to lastMonth does
        // nothing, so stops within one month start no work.
        final long timeMillis = (millis > 0) ? millis : DateUtils.getCurrentTime(true);
        final String monthKey = DateUtils.getMonthKey(timeMillis);
        if (lastMonth == null || !lastMonth.equals(monthKey)) {
            // A cached stat is applied at once. Otherwise it is queried in the background, stored
            // under its key, and then applied on the main thread.
            RespMonthStatClass respMonthStat = getMonthStat(monthKey);
            if (respMonthStat != null) {
                applyMonthStat(timeMillis, monthKey, respMonthStat);
            } else {
                new AsyncTask<Void, Void, RespMonthStatClass>() {
                    @Override
                    protected RespMonthStatClass doInBackground(Void... params) {
                        RespMonthStatClass respMonthStat = queryMonthStat(timeMillis, monthKey);
                        AppLogger.with(tag).debug("==> add new monthQuery : " + monthKey + ", " + ObjectFormatter.format(respMonthStat));
                        storeMonthStat(monthKey, respMonthStat);
                        return respMonthStat;
                    }

                    @Override
                    protected void onPostExecute(RespMonthStatClass loadResult) {
                        super.onPostExecute(loadResult);
                        // applyMonthStat ignores a null result and leaves lastMonth unchanged, so
                        // a later stop in that month tries again.
                        applyMonthStat(timeMillis, monthKey, loadResult);
                    }

                }.execute();
            }
        }
    }

    /**
     * 显示UI
     *
     * @param millis     毫秒数
     * @param monthKey   月份
     * @param respMonthStat 月统计信息
     */
    private void applyMonthStat(long millis,String monthKey, RespMonthStatClass respMonthStat) {
        // lastMonth is set only for a non-null stat, and it is the guard that loadMonthStat
        // checks.
        if (respMonthStat != null) {
            lastMonth = monthKey;
            // 更新
            refreshCost(monthKey);
            // 更新
            refreshIncome(monthKey);
            // 更新图表
            refreshChart(monthKey);
            // 更新
            refreshBudget(monthKey);
            // 更新预算
            refreshBudgetState(monthKey);
            // 更新日期条位置
            if(getView().getScrollHeader() != null){
                getView().getScrollHeader().onScrollViewDynamicShowHeadReset(millis,monthKey);
            }
        }
    }

    // ##################### 统计相关 #######################

    /**
     * 刪除时更新相关数据<br/>
     * 1. 支出时分为，已报销和未报销,已报销不影响月支出
     * 2. 同一个月对支出或者收入有影响，跨月的处理
     *
     * @param userBill
     */
    private void removeBillFromStat(UserBill userBill) {
        // Stat changes apply only while the header has its "1" view; replaceBillInStat and
        // updateBillStat use the same guard.
        if (getView().getHeaderLayout() == null || getView().getHeaderLayout().getMapView().get("1") == null) {
            return;
        }
        if (userBill == null) {
            return;
        }
        // The bill's own month is adjusted, which may differ from currentMonth. The header is
        // redrawn only when the two keys match.
        String monthKey = DateUtils.getMonthKey(userBill.getCash_time());
        RespMonthStatClass respMonthStat = getMonthStat(monthKey);
        if (respMonthStat != null) {
            // Direction 0 is treated as expense and any other direction as income. A reimbursable
            // expense lowers cost only when its reimbursed flag is 0 or null (not reimbursed, as
            // getBaoxiaoState counts it). A flag of 1 leaves cost unchanged, while income is
            // always lowered.
            if (userBill.getDirection() == 0) {
                if (userBill.getBaoxiao_allow() == 1) {
                    if (userBill.getBaoxiao_had() == null || userBill.getBaoxiao_had() == 0) {
                        // For example, a cost of 500 minus a deleted unreimbursed expense of 80
                        // leaves 420.
                        respMonthStat.setCost(respMonthStat.getCost() - userBill.getCash());
                    } else if (userBill.getBaoxiao_had() == 1) {
                        //如果原始的已经报销了，删除不影响月支出

                    }
                } else {
                    // 非报销账单直接修改
                    respMonthStat.setCost(respMonthStat.getCost() - userBill.getCash());
                }
                if (monthKey.equals(currentMonth)){
                    refreshCost(monthKey);
                    refreshBudget(monthKey);
                    refreshBudgetState(monthKey);
                }
            } else {
                // 收入
                respMonthStat.setIncome(respMonthStat.getIncome() - userBill.getCash());
                if (monthKey.equals(currentMonth)) {
                    // 收入变更
                    refreshIncome(monthKey);
                }
            }
            // 设置统计对象
            homeModel.putMonthStat(respMonthStat);
        }
    }


    /**
     * 账单日期
     *
     * @param userBill
     * @return
     */
    private long getBillDay(UserBill userBill) {
        // Cuts cash_time to the start of its day by formatting and parsing yyyyMMdd, so two times
        // on the same date compare equal.
        String cashDate = DateUtils.format(userBill.getCash_time(), "yyyyMMdd");
        return DateUtils.parse(cashDate, "yyyyMMdd");
    }

    private void replaceBillInStat(UserBill userBill, UserBill origin) {
        if (getView().getHeaderLayout() == null || getView().getHeaderLayout().getMapView().get("1") == null) {
            return;
        }
        long originDay = getBillDay(origin);
        long currDay = getBillDay(userBill);
        // On the same day, one update is made with the old bill as origin. Otherwise the old bill
        // is subtracted from its month and the new one is added as new, which also handles moves
        // across months.
        if (originDay == currDay) {
            updateBillStat(userBill, origin);
        } else {
            removeBillFromStat(origin);
            updateBillStat(userBill, null);
        }
    }

    /**
     * @param userBill 当前账单
     * @param origin   原始账单
     */
    private void updateBillStat(UserBill userBill, UserBill origin) {
        if (getView().getHeaderLayout() == null || getView().getHeaderLayout().getMapView().get("1") == null) {
            return;
        }
        RespMonthStatClass respMonthStat;
        double newCost = 0, newIncome = 0;
        //是否更新月统计
        boolean isUpdateMonthStat = true;
        //新旧变化
        if (origin == null) {
            // For edits the check uses the old bill. The flag only gates the extra cost redraw in
            // the expense-to-income branch.
            isUpdateMonthStat = shouldRefresh(userBill);
        } else {
            isUpdateMonthStat = shouldRefresh(origin);
        }
        // Only the new bill's month is adjusted. replaceBillInStat sends day changes through
        // removal first, so an origin given here has the same day.
        String cashDateMonth = DateUtils.getMonthKey(userBill.getCash_time());
        // Direction 1 is income, and any other value is handled as an expense.
        if (userBill.getDirection() == 1) {
            //收入
            respMonthStat = getMonthStat(cashDateMonth);
            if (respMonthStat != null) {
                if (origin != null) {
                    if (origin.getDirection().intValue() == userBill.getDirection().intValue()) {
                        // With the direction unchanged, income moves by the difference. Income of
                        // 1000 with an old amount of 200 and a new one of 250 gives 1050.
                        newIncome = respMonthStat.getIncome() + userBill.getCash() - origin.getCash();
                    } else {
                        // 原来支出现在收入
                        if (respMonthStat != null) {
                            //原来的是支出
                            respMonthStat.setCost(respMonthStat.getCost() - origin.getCash());
                            if (isUpdateMonthStat) {
                                refreshCost(cashDateMonth);
                                // 预算更新
                                refreshBudget(cashDateMonth);
                                // 更新预算
                                refreshBudgetState(cashDateMonth);
                            }
                            // When an expense becomes income, the old amount leaves cost in full,
                            // whatever its reimbursed state, and the new amount joins income.
                            newIncome = respMonthStat.getIncome() + userBill.getCash();
                        }
                    }
                } else {
                    // A new income bill adds its cash to the month's income.
                    newIncome = respMonthStat.getIncome() + userBill.getCash();
                }

                if (respMonthStat != null) {
                    respMonthStat.setIncome(newIncome);
                }
                if (cashDateMonth.equals(currentMonth)){//更改是当前月，刷新界面数据
                    // 更新月支出
                    refreshCost(cashDateMonth);
                    // 收入变更
                    refreshIncome(cashDateMonth);
                    // 预算更新
                    refreshBudget(cashDateMonth);
                    // 更新预算
                    refreshBudgetState(cashDateMonth);
                }

                homeModel.putMonthStat(respMonthStat);
            }
        } else {
            //支出
            respMonthStat = getMonthStat(cashDateMonth);
            if (respMonthStat != null) {
                if (origin != null) {
                    if (origin.getDirection().intValue() == userBill.getDirection().intValue()) {
                        // For an expense edit with the same direction, the reimbursement change
                        // type from getBaoxiaoChangeType picks the cost rule below.
                        int baoxiaoType = getBaoxiaoChangeType(userBill, origin, respMonthStat);
                        switch (baoxiaoType) {
                            case 0://按普通支出变更
                                // For example, a cost of 500 with an old amount of 80 and a new
                                // one of 100 gives 520.
                                newCost = respMonthStat.getCost() + userBill.getCash() - origin.getCash();
                                break;
                            case 1://变为"已报销",扣除原支出
                                newCost = respMonthStat.getCost() - origin.getCash();
                                break;
                            case 2: {//由"已报销"变为计入支出
                                newCost = respMonthStat.getCost() + userBill.getCash();
                                break;
                            }
                            case 3://均已报销,总支出不变动
                                newCost = respMonthStat.getCost();
                                break;
                        }
                    } else {
                        // 收入变更为支出
                        if (respMonthStat != null) {
                            // When income becomes an expense, the old amount leaves income, and
                            // the new amount joins cost unless the bill is reimbursed.
                            newIncome = respMonthStat.getIncome() - origin.getCash();
                            respMonthStat.setIncome(newIncome);
                            int baoxiaoType = getBaoxiaoState(userBill);
                            switch (baoxiaoType) {
                                case 0://non-reimbursed
                                    newCost = respMonthStat.getCost() + userBill.getCash();
                                    break;
                                case 1://reimbursed
                                    newCost = respMonthStat.getCost();
                                    break;
                            }
                        }
                    }
                } else {
                    // New expense bill: the cash is added unless the bill is already reimbursed.
                    newCost = respMonthStat.getCost() + (getBaoxiaoState(userBill) == 1 ? 0 : userBill.getCash());
                }
                if (respMonthStat != null) {
                    respMonthStat.setCost(newCost);
                }
                // Expense edits outside currentMonth change the cached stat only and do not redraw
                // the header.
                if (cashDateMonth.equals(currentMonth)) {
                    refreshCost(cashDateMonth);
                    // 收入变更
                    refreshIncome(cashDateMonth);
                    // 预算更新
                    refreshBudget(cashDateMonth);
                    // 更新预算
                    refreshBudgetState(cashDateMonth);
                }
                homeModel.putMonthStat(respMonthStat);
            }
        }
    }

    /**
     * Returns 1 only for a reimbursable bill whose reimbursed flag is 1. A null flag, or an allow
     * value other than 1, gives 0.
     */
    private int getBaoxiaoState(UserBill userBill) {
        //非报销
        int type = 0;
        if (userBill.getBaoxiao_allow() == 1) {//需要报销
            if (userBill.getBaoxiao_had() != null) {
                //是否处于"已报销"状态
                if (userBill.getBaoxiao_had() == 1) {
                    type = 1;
                }
            }
        }
        return type;
    }

    /**
     * @param userBill 当前账单
     * @param origin   原始账单
     * @param revise   起始统计
     * @return 0-按普通支出变更  1-变为已报销 2-由已报销变为计入支出 3-均已报销,不影响月支出
     */
    private int getBaoxiaoChangeType(UserBill userBill, UserBill origin, RespMonthStatClass revise) {
        // Maps an expense edit's old and new reimbursement flags to a cost rule. With both
        // allowed: old 0 to new 1 gives 1, old 1 to new 0 gives 2, and 1 to 1 gives 3. An old null
        // flag leaves 0.
        int type = 0;
        if (userBill.getBaoxiao_allow() == 1) {
            if (origin.getBaoxiao_allow() == 1) {
                if (origin.getBaoxiao_had() != null) {
                    if (origin.getBaoxiao_had() == 0) {
                        if (userBill.getBaoxiao_had() != null && userBill.getBaoxiao_had() == 1) {
                            type = 1;
                        }
                    } else if (origin.getBaoxiao_had() == 1) {
                        if (userBill.getBaoxiao_had() != null) {
                            if (userBill.getBaoxiao_had() == 0) {
                                type = 2;
                            } else if (userBill.getBaoxiao_had() == 1) {
                                type = 3;
                            }
                        }
                    }
                }
            } else {
                // 旧的不需要报销, 新的需要报销
                if ((userBill.getBaoxiao_had() != null) && userBill.getBaoxiao_had() == 1 && revise != null) {
                    // A bill that has become reimbursable and is already reimbursed counts as
                    // newly reimbursed, so case 1 removes the old amount. revise only has to be
                    // non-null here.
                    type = 1;
                }
            }
        } else if (origin.getBaoxiao_allow() == 1) {
            if ((origin.getBaoxiao_had() != null) && origin.getBaoxiao_had() == 1 && revise != null) {
                // A bill that is no longer reimbursable but was reimbursed now counts toward cost,
                // so case 2 adds the new amount.
                type = 2;
            }
        }
        return type;
    }

    // ############################### 其他 #################################
    private void playKeySound(int direction) {
        // The key sound is on by default when the preference has never been set.
        PreferenceStore preferenceStore = new PreferenceStore(activity);
        Boolean keySoundOn = preferenceStore.getBoolean("set_keysound", true);
        if (keySoundOn) {
            String path = direction == 1 ? soundPaths[0] : soundPaths[1];
            SoundPlayer.play(path);
        }
    }

    // ################################## 接口事件处理 #################################

    @Override
    public void onBillClick(UserBill userBill) {
        openBillDetails(userBill);
    }

    @Override
    public void onBillLongClick(UserBill userBill) {
        // No menu opens for another user's bill, for a sample bill on a sheet child, or while a
        // menu is already open. Dismissing the dialog clears the field so that the next long press
        // works.
        if ((userBill.getUid() != null && userBill.getUid() != UserSession.getInstance().getUserId())
                || (userBill.isExample() && getView().getSheetChildId() > 0)
                || dialog != null) {
            return;
        }
        dialog = new MaterialDialog.Builder(activity);

        int resId;
        // Unless reimbursement is disabled for the view, a reimbursed bill gets the menu that
        // reverts it and an unreimbursed reimbursable bill gets the menu that marks it. Every
        // other case gets the alter-and-delete menu.
        if (!getView().isReimburseDisabled() && isReimbursed(userBill)) {
            resId = R.array.items_delete_and_to_expense;
        } else if (!getView().isReimburseDisabled() && canReimburse(userBill)) {
            resId = R.array.items_delete_and_expensed;
        } else {
            resId = R.array.items_alter_and_delte;
        }

        dialog.title("请选择")
                .items(resId)
                .itemsCallback((materialDialog, itemView, which, text) -> {
                    if (text != null) {
                        // Items are matched by their shown text, and any text not listed does
                        // nothing here.
                        switch (text.toString()) {
                            case "已报销":
                            case "待报销":
                                toggleReimburse(userBill);
                                break;
                            case "删除":
                                deleteBill(userBill);
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.show().setOnDismissListener(dialogInterface -> dialog = null);
    }

    /**
     * 切换报销状态
     *
     * @param userBill 操作账单对象
     */
    private void toggleReimburse(UserBill userBill) {
        // Bills that do not allow reimbursement are ignored.
        if (userBill == null || userBill.getBaoxiao_allow() == 0) return;
        // A copy is changed and submitted: the listed bill stays as it was until the edit event
        // (6) replaces it, so the month stat sees the change.
        userBill = new Gson().fromJson(new Gson().toJson(userBill), UserBill.class);
        if (userBill.getSyncstatus() == 9) {
            userBill.setSyncstatus(1);
        }
        // Flips the flag: a reimbursed bill goes to 0, and a bill not yet reimbursed goes to 1.
        if (isReimbursed(userBill)) {
            userBill.setBaoxiao_had((short) 0);
        } else if (canReimburse(userBill)) {
            userBill.setBaoxiao_had((short) 1);
        }
        submitBillTask(userBill, BillTask.UPDATE);
    }

    /**
     * 能否执行报销操作
     *
     * @param userBill 操作账单对象
     * @return true 可以报销
     */
    private boolean canReimburse(UserBill userBill) {
        // True for a reimbursable bill whose flag is null or 0. isReimbursed covers flag 1, so for
        // flags null, 0 and 1 exactly one of the two holds.
        return userBill != null && userBill.getBaoxiao_allow() == 1 && (userBill.getBaoxiao_had() == null || userBill.getBaoxiao_had() == 0);
    }

    /**
     * 是否需要执行反报销操作
     *
     * @param userBill 操作账单对象
     * @return true 是
     */
    private boolean isReimbursed(UserBill userBill) {
        return userBill != null && userBill.getBaoxiao_allow() == 1 && userBill.getBaoxiao_had() != null && userBill.getBaoxiao_had() == 1;
    }

    /**
     * 打开详情
     *
     * @param userBill 操作账单对象
     */
    private void openBillDetails(UserBill userBill) {
        HashMap<String, Object> bundle = new HashMap<>();
        // The "other" flag is true when the bill's uid is set and not the session user's, as for
        // the long-press menu.
        if (userBill.getUid() == null || userBill.getUid().longValue() == UserSession.getInstance().getUserId())
            bundle.put("RespText2BillOther", false);
        else
            bundle.put("RespText2BillOther", true);
        bundle.put("Example_new", userBill.isExample());
        // The bill is copied into a VUserBill view model and passed with operate type -1 to the
        // details screen.
        VUserBill value = new VUserBill().assignment(userBill);
        bundle.put("bill_operate_type", -1);
        bundle.put("RespText2Bill", value);
        ActivityNavigator.startActivityWithParams(activity, BillDetailsActivity.class, bundle);
    }

    /**
     * 删除账单
     *
     * @param userBill 操作账单对象
     */
    final void deleteBill(UserBill userBill) {
        // A sample bill on a sample sheet is not sent to the service. The sample state is cleared
        // and the list is reloaded instead, while any other bill goes to TaskService as a DELETE.
        boolean isExampleSheet = ExampleSheetHelper.isExampleSheet(activity, Long.toString(getSheetId()));
        if (userBill != null && userBill.isExample() && isExampleSheet) {
            clearExampleSheet();
            refreshData();
        } else {
            submitBillTask(userBill, BillTask.DELETE);
        }
    }

    /**
     * 账单任务的提交处理
     *
     * @param userBill 操作账单对象
     * @param taskCode 任务执行的具体操作
     */
    private void submitBillTask(UserBill userBill, int taskCode) {
        // The bill is converted to its database entity and wrapped in a BillTask, which the
        // service carries as an intent extra.
        UserBillDb userBillDb = new UserBillDb().assignment(userBill);
        BillTask task = new BillTask(userBillDb, taskCode);

        Intent intent = new Intent(activity, TaskService.class);
        intent.putExtra(TaskService.TASK_TYPE, task);
        this.activity.startService(intent);

        // The list and stats are not changed here; only the bill cache is asked to refresh after
        // the service is started.
        BillCacheUpdater.getInstance().refresh();
    }

    /**
     * 手动触发备份<br/>
     * 将当前的账本同步到服务器
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void backupToCloud() {
        // Signed-out users (id 0 or less) get a toast, and signed-in users post a sync event for
        // the current sheet only.
        if (UserSession.getInstance().getUserId() <= 0) {
            ToastHelper.getInstance().show("登录后数据可备份至云端");
        } else {
            List<Long> bills = new ArrayList<>();
            bills.add(getSheetId());
            // 手动同步
            ActivityNavigator.postEvent(activity,new BillRefreshEvent(2, bills));
        }
        // In both cases this background task does nothing, and its completion stops the refresh
        // spinner on the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return loadInBackground();
            }

            protected Void loadInBackground() {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                onDone(v);
            }

            protected void onDone(Void v) {
                super.onPostExecute(v);
                swipeRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }

    /**
     * 加载数据
     */
    private void reloadData(){
        refreshData();
    }


    // ##################################### 其他接口事件处理  #######################

    @Override
    public void onLoadMore() {
        loadMoreBills();
    }

    @Override
    public void onSyncDone(RespSyncData lastSyncData, int uploadCount, int downloadCount) {
        super.onSyncDone(lastSyncData,uploadCount,downloadCount);
        // Every finished sync reloads the list after the base class has handled it.
        refreshData();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Any data change reported to the presenter reloads the list and charts.
        refreshData();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Looks the list up again in the page instead of returning the recyclerView field.
        return findView(R.id.swipe_target);
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        if(host != null) {
            host.onHide();
        }
    }

    // ################################## 图表适配器 #########################
    private class ChartPagerAdapter extends PagerAdapter {

        /**
         * Page order matches the keys given, which setupChartPager takes from chartLayouts.
         */
        private String[] chartKeys;

        ChartPagerAdapter(String[] chartKeys) {
            super();
            this.chartKeys = chartKeys;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return chartKeys == null ? 0 : chartKeys.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            // Pages reuse the layouts held in chartLayouts. destroyItem removes that same view, so
            // it can be added again when the page comes back.
            String key = chartKeys[position];
            LinearLayout view = chartLayouts.get(key);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the layout view itself, so a page matches by comparing the view
            // with the returned object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved or restored.
            return null;
        }
    }
}
