/*
 * Hosts two tabs, a shopping list and a budget wrapper, and decides which budget screen the budget
 * side opens by checking the stored budgets of the current sheet and user. buildArguments makes
 * that choice and passes it, with the budget query parameters, through a Bundle that onCreate and
 * onTabDataReload read back into fields. setupNavigationBar uses those fields to build an in-view
 * navigation bar and the budget title. Event-bus events switch tabs and refresh red-dot markers. A
 * reload notification removes and re-adds both child fragments for the current sheet.
 */
package com.selravo.wjz.shoplist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BaseViewModel;
import com.selravo.wjz.databinding.FragmentWishListTabBinding;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.maintab.helper.tab.TabReloadNotifyHelper;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventCenter;
import com.selravo.wjz.shoplist.base.BaseWishListTabFragment;
import com.selravo.wjz.shoplist.base.FragmentItemFactory;
import com.selravo.wjz.shoplist.base.ITabFragmentItem;
import com.selravo.wjz.shoplist.base.TabItemStyle;
import com.selravo.wjz.shoplist.data.TabSwichEvent;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.shoplist.vm.WishListTabVM;
import com.selravo.wjz.ui.InviewNavigationBar;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;
import com.lanrovan.wjz.pref.base.SharedPrefsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with TabReloadNotifyHelper in onCreate and unregisters in onDestroy, so
 * onTabDataReload is only called while the fragment exists.
 */
public class WishListTabFragment extends BaseWishListTabFragment implements TabDataReloadListener {
    private WishListTabVM viewModel;

    private Context context;

    /**
     * Filled by createTabItems in a fixed order: index 0 is the shopping list item and index 1 the
     * budget wrapper item, which getCurrentTabIndex and onTabDataReload rely on.
     */
    private List<ITabFragmentItem> tabItems = new ArrayList<>();
    /**
     * Month string taken from the budget query parameters and shown in the budget title.
     */
    private String budgetTime;
    /**
     * Stays -1 until the arguments carry query parameters; onTabDataReload compares it with the
     * current sheet id to decide whether to restore the navigation bar.
     */
    private long userSheetId = -1;
    private INavigationBar navigationBar;

    /**
     * True when budgets exist but the chosen screen is BudgetSetFragment, which makes the title
     * show the month instead of the blank setting text.
     */
    private boolean hasHistoryBudget = false;
    /**
     * Tag of the budget screen chosen by buildArguments, either BudgetSetFragment's or
     * BudgetDetailDisplayFragment's.
     */
    private String tabTag = null;

    /**
     * Delegates to createViewModel, which also keeps the new instance in viewModel.
     */
    @Override
    protected BaseViewModel getViewModel() {
        return createViewModel();
    }

    /**
     * The sheet id is read from PresenterController when the fragment is created, so the arguments
     * reflect the sheet selected at that moment.
     */
    public static Fragment newInstance(int tagIndex) {
        Fragment fragment = new WishListTabFragment();
        long sheetId = PresenterController.getInstance().getSheetId();
        fragment.setArguments(buildArguments(tagIndex, sheetId));
        return fragment;
    }

    /**
     * Starts with default query parameters for the current month, then picks a budget screen. With
     * no budgets it picks the set screen. With a budget for this month it picks the detail screen
     * for this month. Otherwise, if the month is not in the future, it picks the detail screen for
     * last month when last month has a budget, or else the set screen with request code 1002. A
     * future month gets the set screen. Both set-screen branches taken when budgets exist mark a
     * history budget.
     */
    private static Bundle buildArguments(int tagIndex, long sheetId) {
        Bundle args = new Bundle();

        long now = System.currentTimeMillis();
        String date = DateHelper.formatMonth(now);
        RespMonthStatClass stat_cost = new RespMonthStatClass();
        stat_cost.setMonth(date);
        long startTime = DateHelper.getMonthStartTime(now);
        long endTime = DateHelper.getMonthEndTime(now);
        // Both totals cover the same month range; the boolean selects which total is returned,
        // with true feeding cost and false feeding income.
        stat_cost.setCost(UserBillService.getInstance().getTotalAmount(0L, startTime, endTime, true));
        stat_cost.setIncome(UserBillService.getInstance().getTotalAmount(0L, startTime, endTime, false));
        stat_cost.setStart_time(startTime);
        stat_cost.setEnd_time(endTime);


        // Default parameters; the detail branches and the set branch with request code 1002
        // overwrite this key with sheet-specific parameters.
        args.putSerializable("budget_query_params", stat_cost.createBudgetMonthParams(0L));
        String today = date;
        String today_1 = date;
        // The day count of the month is passed with the month string when looking up that month's
        // budget.
        int dayCount = DateHelper.getDaysOfMonth(today_1);

        long uid = UserInfoUtil.getInstance().getUid();
        List<UserBudgetDb> userBudgetDb = UserBudgetService.getInstance().getBudgetList(sheetId, (long) 0, uid);
        if (userBudgetDb == null || userBudgetDb.size() == 0) {
            //未设置过预算
            args.putInt("bundle_key_tab_index", 0);
            args.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentTag());
        } else {
            // todayLong is the current month string parsed back to a time, so subtracting one
            // millisecond below lands in the previous month.
            long todayLong = DateHelper.parseTime(today, "yyyyMM");
            boolean isFuture = DateHelper.isFuture(today);

            if (UserBudgetService.getInstance().getMonthBudget(0L, today, dayCount) != null) {
                //存在当月预算
                args.putSerializable("budget_query_params", buildBudgetQueryParams(DateHelper.formatMonth(todayLong), uid, sheetId));
                args.putInt("bundle_key_tab_index", 0);
                args.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());
            } else {
                if (!isFuture) {
                    //设置上月预算,如果上月不存在进入设置界面
                    String lastMonth = DateHelper.formatMonth(todayLong - 1);
                    int lastdayCount = DateHelper.getDaysOfMonth(lastMonth);
                    if (UserBudgetService.getInstance().getMonthBudget(0L, lastMonth, lastdayCount) != null) {
                        //显示上月预算
                        args.putSerializable("budget_query_params", buildBudgetQueryParams(lastMonth, uid, sheetId));
                        args.putInt("bundle_key_tab_index", 0);
                        args.putString("bundle_key_tab_tag", BudgetDetailDisplayFragment.getFragmentTag());

                    } else {
                        //设置当月预算
                        args.putSerializable("budget_query_params", buildBudgetQueryParams(DateHelper.formatMonth(todayLong), uid, sheetId));
                        args.putInt("request_code", 1002);
                        args.putInt("bundle_key_tab_index", 0);
                        args.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentTag());
                        args.putBoolean("bundle_key_has_history_budget", true);
                    }

                } else {
                    //进入设置界面
                    args.putInt("bundle_key_tab_index", 0);
                    args.putString("bundle_key_tab_tag", BudgetSetFragment.getFragmentTag());
                    args.putBoolean("bundle_key_has_history_budget", true);
                }
            }
        }

        // Only 0 or 1 overrides the index chosen above; newInstance(-1) or newInstance(2) keep tab
        // index 0.
        if (tagIndex > -1 && tagIndex < 2)
            args.putInt("bundle_key_tab_index", tagIndex);
        return args;
    }

    /**
     * Always queries the whole sheet, since the child sheet id is fixed at 0.
     */
    private static BudgetQueryParams buildBudgetQueryParams(String budgetTime, long uid, long sheetId) {
        BudgetQueryParams budgetQueryParams = new BudgetQueryParams();
        budgetQueryParams.budget_time = budgetTime;
        budgetQueryParams.uid = uid;
        budgetQueryParams.user_sheet_child_id = 0;
        budgetQueryParams.user_sheet_id = sheetId;
        return budgetQueryParams;
    }

    @Override
    protected boolean isHostLayout() {
        return true;
    }

    /**
     * Fields are filled from the arguments before super.onCreate runs, and the reload registration
     * happens only after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.context = getContext();
        this.layoutInflater = LayoutInflater.from(this.context);
        BudgetQueryParams budgetQueryParams = (BudgetQueryParams) getArguments().getSerializable("budget_query_params");
        tabTag = getArguments().getString("bundle_key_tab_tag");
        // buildArguments always puts budget_query_params, but arguments supplied another way may
        // lack it, leaving budgetTime, userSheetId and hasHistoryBudget unchanged.
        if (budgetQueryParams != null) {
            budgetTime = budgetQueryParams.budget_time;
            userSheetId = budgetQueryParams.user_sheet_id;
            hasHistoryBudget = getArguments().getBoolean("bundle_key_has_history_budget");
        }
        super.onCreate(savedInstanceState);
        TabReloadNotifyHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabReloadNotifyHelper.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wish_list_tab;
    }

    protected WishListTabVM createViewModel() {
        viewModel = new WishListTabVM();
        return viewModel;
    }

    /**
     * Clears the list first because onTabDataReload calls this again, and appending would push the
     * budget item past index 1.
     */
    @Override
    protected ITabFragmentItem[] createTabItems() {
        tabItems.clear();
        tabItems.add(FragmentItemFactory.getInstance().create(ShopListFragment.class));
        tabItems.add(FragmentItemFactory.getInstance().create(BudgetWrapperFragment.class));
        return tabItems.toArray(new ITabFragmentItem[tabItems.size()]);
    }

    /**
     * Uses the budget wrapper's own selected tab index when index 1 holds a live
     * BudgetWrapperFragment, and falls back to the base class index in every other case.
     */
    @Override
    protected int getCurrentTabIndex() {
        int currentIndex = 0;
        if (tabItems.isEmpty()) {
            currentIndex = super.getCurrentTabIndex();
        } else if (tabItems.size() > 1 && tabItems.get(1).getFragmentInstance() instanceof BudgetWrapperFragment) {
            BudgetWrapperFragment budgetWrapperFragment = (BudgetWrapperFragment) tabItems.get(1).getFragmentInstance();
            if (budgetWrapperFragment == null) {
                currentIndex = super.getCurrentTabIndex();
            } else {
                currentIndex = budgetWrapperFragment.getSelectedTabIndex();
            }
        } else {
            currentIndex = super.getCurrentTabIndex();
        }

        return currentIndex;
    }

    /**
     * Empty tags are ignored; a valid tag is also written into tabArguments so fragments built
     * from them see the same tag.
     */
    public void setTabTag(String tabTag) {
        if (!TextUtils.isEmpty(tabTag)) {
            this.tabTag = tabTag;
            tabArguments.putString("bundle_key_tab_tag", tabTag);
        }
    }

    /**
     * Inside MainViewActivity the supplied bar is hidden and a notice point is cleared. This
     * fragment instead lazily creates one title view and one in-view navigation bar bound to its
     * own container, and reuses them on later calls.
     */
    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int tabIndex) {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof MainViewActivity) {
            navigationBar.setNavVisible(false);
            ((MainViewActivity) getActivity()).setVisibility(R.id.pupple_notice_point, View.GONE);
        } else {
            navigationBar.setNavVisible(true);
        }

        if (titleView == null) {
            titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_wishtab_title_view, null);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(layoutParams);
        }

        if (this.navigationBar == null) {
            this.navigationBar = new InviewNavigationBar(((FragmentWishListTabBinding) binding).navigationBarContainer);
            this.navigationBar.addTitleView(titleView);
            this.navigationBar.setNavigationBarStatus(this);
            this.navigationBar.setTabStyle(true);
            this.navigationBar.setNavVisible(true);
        }

        // Expects tabItemArray to hold at least two items. When the budget wrapper already shows a
        // front fragment, it updates the bar itself and the title logic below is skipped.
        ITabFragmentItem tabItem = tabItemArray[1];
        if (tabItem != null) {
            BudgetWrapperFragment budgetWrapperFragment = (BudgetWrapperFragment) tabItem.getFragmentInstance();
            if (budgetWrapperFragment != null && budgetWrapperFragment.getCurrentFrontFragment() != null) {
                budgetWrapperFragment.updateNavigationBar(this.navigationBar, tabIndex);
                super.setupNavigationBar(this.navigationBar, tabIndex);
                return;
            }
        }

        //处理预算标题
        TextView tvTabBudget = (TextView) titleView.findViewById(R.id.tvTabBudget);
        // The month title appears only for the detail screen or a history budget with a valid
        // yyyyMM budgetTime; for example "202403" is converted to "03月" before trimLeadingZero.
        // Every other case shows the blank setting text.
        if (BudgetDetailDisplayFragment.getFragmentTag().equals(tabTag) || hasHistoryBudget) {
            if (!TextUtils.isEmpty(DateHelper.validateDate(budgetTime, "yyyyMM"))) {
                tvTabBudget.setText(context.getResources().getString(R.string.format_month_budget,
                        DateHelper.trimLeadingZero(DateHelper.convertFormat(budgetTime, "yyyyMM", "MM月"))));
            } else {
                tvTabBudget.setText(context.getResources().getString(R.string.month_budget_setting_blanck));
            }
        } else {
            tvTabBudget.setText(context.getResources().getString(R.string.month_budget_setting_blanck));
        }

        super.setupNavigationBar(this.navigationBar, tabIndex);
    }

    @Override
    protected TabItemStyle getTabStyle() {
        // Configures the tab layout from the binding as a side effect each time the style is
        // requested.
        setupTabLayout(((FragmentWishListTabBinding) getBinding()).tabLayout);
        return TabItemStyle.FRAGEMT_HOST;
    }

    /**
     * Forwards the result to every child fragment that exists, such as the set screen started with
     * request code 1002.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理Activity的返回值
        Iterator<ITabFragmentItem> fragmentItemIterator = tabItems.iterator();
        while (fragmentItemIterator != null && fragmentItemIterator.hasNext()) {
            ITabFragmentItem item = fragmentItemIterator.next();
            if (item != null && item.getFragmentInstance() != null) {
                item.getFragmentInstance().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onEventMainThread(EventCenter e) {
        if (e == null) return;
        // Code 319 carries a TabSwichEvent whose position selects the tab; code 320 refreshes red
        // dots.
        if (e.getEventCode() == 319) {
            selectTab(((TabSwichEvent) e.getData()).getSelectPosition(), true);
        } else if (e.getEventCode() == 320) {

            // When the shopping list tab is not selected, its red dot is refreshed. Otherwise the
            // budget tab's dot is refreshed, and a true payload is persisted.
            if (!isShopListTabSelected()) {
                //清单Tab红点
                refreshShopListTabRedHot();
            } else {
                //预算Tab红点
                refreshBudgetTabRedHot();
                saveRedHotFlag(e, "shoplist_redhot");
            }
        }
    }

    /**
     * Only a Boolean true payload is saved. The follow-up 320 event carries false, so handling it
     * refreshes the dots without saving or posting again.
     */
    private void saveRedHotFlag(EventCenter e, String key) {
        if (e.getData() instanceof Boolean) {
            if ((Boolean) (e.getData())) {
                SharedPrefsManager.getInstance(getContext(), "shoplist_filename").put(key, Boolean.valueOf(true));
                EventBus.getDefault().post(new EventCenter(320, Boolean.valueOf(false)));
            }
        }
    }

    /**
     * Does nothing unless the user is logged in. It removes every child fragment, rebuilds the
     * arguments for the current sheet while keeping the selected tab, recreates both tab items
     * with the same arguments, and adds them back.
     */
    @Override
    public void onTabDataReload() {
        //刷新Fragment
        long sheetId = PresenterController.getInstance().getSheetId();
        if (WjzUtil.isLoggedIn()) {
            int container = containerView.getId();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
            }

            // Passes 0 when the shopping list is selected and 1 otherwise, so the rebuilt
            // arguments keep the user's tab.
            tabArguments = buildArguments(isShopListTabSelected() ? 0 : 1, sheetId);
            BudgetQueryParams budgetQueryParams = (BudgetQueryParams) tabArguments.getSerializable("budget_query_params");
            tabTag = tabArguments.getString("bundle_key_tab_tag");
            if (budgetQueryParams != null) {
                budgetTime = budgetQueryParams.budget_time;
                hasHistoryBudget = tabArguments.getBoolean("bundle_key_has_history_budget");
            }

            tabItemArray = createTabItems();
            Fragment shopListFragment = tabItemArray[0].getFragmentInstance();
            Fragment budgetFragment = tabItemArray[1].getFragmentInstance();
            shopListFragment.setArguments(tabArguments);
            budgetFragment.setArguments(tabArguments);

            // The selected tab's fragment is added to the container first and the other one after
            // it.
            if (isShopListTabSelected()) {
                transaction.add(container, shopListFragment, tabItemArray[0].getTag());
                transaction.add(container, budgetFragment, tabItemArray[1].getTag());
            } else {
                transaction.add(container, budgetFragment, tabItemArray[1].getTag());
                transaction.add(container, shopListFragment, tabItemArray[0].getTag());
            }

            // commitAllowingStateLoss avoids an exception if the reload arrives after state is
            // saved, and executePendingTransactions attaches the new fragments before
            // setupNavigationBar reads them.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            // The previous navigation bar setup is replayed only when a fragment was current and
            // the sheet has not changed; after a sheet switch currentFragment is just cleared.
            if (currentFragment != null && sheetId == userSheetId) {
                currentFragment = null;
                setupNavigationBar(previousNavigationBar, previousTabIndex);
            } else {
                currentFragment = null;
            }

            // Records the sheet just loaded so the next reload can tell whether the sheet changed.
            userSheetId = sheetId;
        }
    }

    /**
     * False while no fragment is current, for example right after onTabDataReload clears
     * currentFragment.
     */
    public boolean isShopListSelected() {
        return currentFragment != null && currentFragment instanceof ShopListFragment;
    }

    public boolean isBudgetSelected() {
        return currentFragment != null && currentFragment instanceof BudgetWrapperFragment;
    }

}
