/*
 * Base activity for a two-tab screen, budget and shop list, that reads the starting tab and extras
 * from the intent and then builds the tabs in the style the subclass picks. In pager style the tab
 * items feed a TabPagerAdapter. In host style every tab fragment is added hidden to one container,
 * and the two tab views' click listeners show one at a time through showFragmentByTag, which
 * records the front fragment in mCurrentFrontFragment. selectIndex selects by clicking those
 * views, so the login check, notice dot, analytics and event posts run the same for code as for
 * users. Subclasses supply the tab view, items and style, and must set the pager or holder view
 * before onCreate reaches the style switch.
 */
package com.selravo.wjz.shoplist.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.activity.BaseBindingActivity;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.mvp.BaseView;
import com.selravo.wjz.mvp.presenter.LoginPromptPresenter;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.exception.ShopListException;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.common.analytics.Analytics;
import com.selravo.wjz.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTabActivity<T extends ViewDataBinding, VM extends BudgetPresenter>
        extends BaseBindingActivity<T, VM> implements BaseView {

    /**
     * Tab tag
     */
    public static final String BUNDLE_KEY_NAME_TAB_TAG = "bundle_key_tab_tag";
    /**
     * tab position
     */
    public static final String BUNDLE_KEY_NAME_TAB_INDEX = "bundle_key_tab_index";
 
    protected String initializeTag;
    /**
     * Starting tab index from the intent, 0 when absent; onCreate resets a value past the last tab
     * to 0, e.g. 5 with two tabs becomes 0.
     */
    protected int initializeIndex;
    /**
     * All intent extras, given as arguments to each fragment the host-style listeners show; null
     * when the intent carries no extras.
     */
    protected Bundle initBundle;
    protected View mTabView;
    /**
     * Set by selectIndex(true, 0); the budget tab's click reads it to preset the budget request in
     * initBundle and then clears it, so only that one click is affected.
     */
    private boolean mBudgetSet = false;
    /**
     * Fragment last put in front by showFragmentByTag; null until a tab has been shown, which
     * onCreate checks after the first selection.
     */
    private Fragment mCurrentFrontFragment;
    private ViewPager mContentViewPager;
    private View mFragmentHolder;
    private Context mContext;

    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        // With no intent the fields keep their defaults: index 0, null tag and null bundle.
        if (intent != null) {
            initBundle = intent.getExtras();
            initializeIndex = intent.getIntExtra(BUNDLE_KEY_NAME_TAB_INDEX, 0);
            initializeTag = intent.getStringExtra(BUNDLE_KEY_NAME_TAB_TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabView = getTabView();
        // The check against View fails only when getTabView returns null.
        if (!assertViewMatchClass(mTabView, View.class)) {
            throw new ShopListException("You must add a TabLayout in BaseTabActivity");
        }

        // Runs after mTabView is assigned, because it looks up the dot inside that view.
        showRedHot();

        TabItem[] tabs = initTabFragmentItems();
        // check initialize index
        if (initializeIndex > tabs.length - 1) {
            initializeIndex = 0;
        }
        switch (applyTabStyle())
        {
            case VIEW_PAGER:
                // The pager must already have been passed to setContentViewPager, or the activity
                // fails here.
                if (!assertViewMatchClass(mContentViewPager, ViewPager.class)) {
                    throw new
                    ShopListException("You must add a ViewPager in BaseTabActivity " +
                              "when using ViewPager-style");
                }

                TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                pagerAdapter.setTabs(tabs);
                mContentViewPager.setAdapter(pagerAdapter);

                // In pager style this moves the pager; this class sets no listeners on the tab
                // views in this style, so the clicks do nothing more.
                selectIndex(false, initializeIndex);
                break;
            case FRAGEMT_HOST:
                // Without a holder view, host style adds and selects nothing.
                if (mFragmentHolder != null) {
                    int id = mFragmentHolder.getId();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // All tab fragments go into the same container up front, under getTag, so
                    // showFragmentByTag can find them and switch by hiding and showing.
                    // They are added hidden, so a tab not yet selected (the wish list when the
                    // screen opens on the budget tab) does not lie over the selected one;
                    // selectIndex shows the selected one.
                    for (TabItem tab : tabs) {
                        ft.add(id, tab.getFragment(), tab.getTag());
                        ft.hide(tab.getFragment());
                    }
                    // The commit runs at once, so findFragmentByTag in showFragmentByTag finds the
                    // fragments during the selectIndex call below.
                    ft.commitAllowingStateLoss();
                    fm.executePendingTransactions();

                    if (mTabView != null) {
                        // Budget tab: marks its view selected with the theme color and the list
                        // view unselected in white, then shows tabs[0] at position 0 with
                        // initBundle as arguments.
                        mTabView.findViewById(R.id.tvTabBudget).setOnClickListener(v -> {
                            TabItem tab = tabs[0];
                            if (tab != null) {
                                BaseTabActivity.this.mTabView.findViewById(R.id.tvTabBudget).setSelected(true);
                                mTabView.findViewById(R.id.tvTabShopList).setSelected(false);
                                ((TextView)BaseTabActivity.this.mTabView
                                        .findViewById(R.id.tvTabBudget)).setTextColor(ThemeColors.getThemeColor());
                                ((TextView)BaseTabActivity.this.mTabView
                                        .findViewById(R.id.tvTabShopList)).setTextColor(
                                        ContextCompat.getColor(BaseTabActivity.this.getContext(), R.color.white));

                                // Only after selectIndex(true, 0): the bundle then asks for the
                                // detail set fragment with request code 1002, and the query's
                                // budget_time is set to the current month key; this needs
                                // initBundle and its budget_query_params entry to exist.
                                if (mBudgetSet) {
                                    initBundle.putInt("request_code",
                                            1002);
                                    initBundle.putString("bundle_key_tab_tag",
                                            BudgetDetailSetFragment.getFragmentTag());
                                    BudgetQueryParams params = ((BudgetQueryParams)initBundle.getSerializable("budget_query_params"));
                                    params.budget_time = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
                                }

                                showFragmentByTag(tab.getTag(), 0, initBundle);
                                Analytics.onEvent("Planlist_BudgetTab");
                                // Cleared so later clicks show the budget tab without the preset.
                                mBudgetSet = false;
                            }
                        });

                        mTabView.findViewById(R.id.tvTabShopList).setOnClickListener(v -> {
                            // A signed-out user gets the login prompt instead, and the front
                            // fragment stays as it was.
                            if (UserSession.getInstance().isLoggedIn()) {
                                TabItem tab = tabs[1];
                                if (tab != null) {
                                    mTabView.findViewById(R.id.tvTabBudget).setSelected(false);
                                    mTabView.findViewById(R.id.tvTabShopList).setSelected(true);
                                    ((TextView)BaseTabActivity.this.mTabView
                                            .findViewById(R.id.tvTabBudget)).setTextColor(
                                            ContextCompat.getColor(BaseTabActivity.this.getContext(), R.color.white));
                                    ((TextView)BaseTabActivity.this.mTabView
                                            .findViewById(R.id.tvTabShopList)).setTextColor(ThemeColors.getThemeColor());

                                    // Brings the budget wrapper to front first (running its
                                    // onTabSelected and setting its arguments if it was not
                                    // already in front), then the list tab, which hides the
                                    // wrapper; the list ends in front.
                                    showFragmentByTag(BudgetWrapperFragment.class.getSimpleName(), 0, initBundle);
                                    showFragmentByTag(tab.getTag(), 1, initBundle);

                                    // Opening the list hides the dot and stores the flag, so
                                    // showRedHot keeps the dot hidden on later launches.
                                    mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.GONE);
                                    new PreferenceStore(BaseTabActivity.this, "shoplist_filename").putBoolean("shoplist_redhot", true);
                                    EventBus.getDefault().post(new BusEvent(320,
                                            true));

                                    Analytics.onEvent("Budget_PlanlistTab");
                                    Analytics.onEvent("Planlist_Page");

                                    EventBus.getDefault().post(
                                            new BusEvent(323));
                                }
                            } else {
                                showLoginDialog();
                            }
                        });
                    }

                    // Selection goes through performClick, so a starting index of 1 while signed
                    // out brings up the login prompt.
                    selectIndex(false, initializeIndex);
                    // The list tab refused (signed out) shows nothing: the budget tab comes in
                    // front behind the login prompt.
                    if (mCurrentFrontFragment == null) {
                        selectIndex(false, 0);
                    }
                }
                break;
        }
    }

    /**
     * Shows the dot on the list tab until the shoplist_redhot preference becomes true; tint ids 9
     * and 1 use the yellow drawable, every other tint the red one.
     */
    protected void showRedHot() {
        if (!new PreferenceStore(this, "shoplist_filename").getBoolean("shoplist_redhot", false) &&
                mTabView != null) {
            mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.VISIBLE);
            if ( ThemeColors.getTintId() == 9L  || ThemeColors.getTintId() == 1L) {
                mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setBackgroundResource(
                R.drawable.shape_yellowview_point);
            } else {
                mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setBackgroundResource(
                R.drawable.shape_redview_point);
            }
        } else {
            mTabView.findViewById(R.id.shoplist_notice_point_wishtab).setVisibility(View.GONE);
        }
    }
    
    /**
     * Selects by performing a click, so the login check and side effects in the listeners run.
     * Only indexes 0 and 1 do anything, and budgetSet only counts for 0. In ViewPager style the
     * tab views have no listeners, so the pager itself is moved to the page.
     */
    protected void selectIndex(boolean budgetSet, int index) {
        if (mContentViewPager != null) {
            mContentViewPager.setCurrentItem(index);
        }
        if (mTabView != null) {
            if (index == 0) {
                // Stored before the click, because the budget listener reads it inside
                // performClick.
                mBudgetSet = budgetSet;
                mTabView.findViewById(R.id.tvTabBudget).performClick();
            } else if (index == 1) {
                mTabView.findViewById(R.id.tvTabShopList).performClick();
            }
        }
    }

    /**
     * Created at the first login prompt and reused for later ones.
     */
    private LoginPromptPresenter mPresenter;

    private void showLoginDialog() {
        if (mPresenter == null) {
            mPresenter = new LoginPromptPresenter(this);
        }
        mPresenter.showLoginDialog();
    }

    private void showFragmentByTag(String tag, int position, Bundle requestBundle) {

        final FragmentManager fm = getSupportFragmentManager();
        // Runs pending transactions first so fragments from earlier commits can be found by tag.
        fm.executePendingTransactions();
        final FragmentTransaction ft = fm.beginTransaction();

        Fragment curFragment = fm.findFragmentByTag(tag);

        // If the requested fragment is already in front nothing happens, so its arguments are not
        // reset and onTabSelected does not run. Otherwise the old front fragment is hidden and the
        // new one shown.
        if (mCurrentFrontFragment != curFragment || curFragment == null) {
            if (mCurrentFrontFragment != null) {
                ft.hide(mCurrentFrontFragment);
            }

            if (curFragment instanceof BaseTabFragment) {
                BaseTabFragment baseFragment = (BaseTabFragment)curFragment;
                // init binds the tab view only on the fragment's first selection; onTabSelected
                // runs every time the fragment comes to front.
                baseFragment.init(mTabView, position);
                baseFragment.onTabSelected();
            }

            // A null bundle leaves the fragment's earlier arguments in place.
            if (requestBundle != null) {
                curFragment.setArguments(requestBundle);
            }

            curFragment.setUserVisibleHint(true);
            ft.show(curFragment);
            ft.commitAllowingStateLoss();

            // Set right away even though the commit runs later, so back handling and
            // isCurrentShopListFragment see the new front fragment.
            mCurrentFrontFragment = curFragment;
        }
    }

    @Override
    public <T extends View> T getView(int id) {
        // BaseView lookup, resolved against the activity's own layout.
        return findViewById(id);
    }

    protected abstract TabLayout getTabLayout();

    /**
     * Must contain tvTabBudget, tvTabShopList and the list tab's notice dot, which this class
     * looks up by id.
     */
    protected abstract View getTabView();

    /**
     * Array order sets the indexes: the budget listener uses entry 0 and the list listener uses
     * entry 1.
     */
    protected abstract TabItem[] initTabFragmentItems();

    /**
     * Chooses which onCreate branch builds the tabs.
     */
    protected abstract TabStyle applyTabStyle();

    protected void setContentViewPager(ViewPager viewPager) {
        mContentViewPager = viewPager;
    }

    protected void setChildFragmentHolder(View holderView) {
        // The id serves as the container id that host style adds fragments into, so a view without
        // an id is refused.
        if (!checkViewId(holderView)) {
            throw new ShopListException("FragmentHolder-view must has an view Id");
        }
        mFragmentHolder = holderView;
    }

    private boolean checkViewId(View view) {
        return view != null && view.getId() != View.NO_ID;
    }

    private boolean assertViewMatchClass(View view, Class expectClazz) {
        // Returns false for null, so it also serves as a null check.
        return view != null && expectClazz.isInstance(view);
    }

    @Override
    public void onBackPressed() {
        // When the front fragment is a TabFragmentCallback with more than one back stack entry,
        // one entry is popped instead: a count of 2 pops, a count of 1 closes the activity.
        if (mCurrentFrontFragment != null &&
                mCurrentFrontFragment instanceof TabFragmentCallback) {
            TabFragmentCallback child = (TabFragmentCallback)mCurrentFrontFragment;
            if (child.getBackStackCount() > 1) {
                child.popBackStack();
                return;
            }
        }
        // Otherwise the activity closes, once, whatever the front fragment.
        finish();
    }

    protected boolean isCurrentShopListFragment() {
        if (mCurrentFrontFragment == null) {
            return false;
        }
        // Matches only when the front fragment was added under ShopListFragment's simple class
        // name, which is the default getTagName.
        return TextUtils.equals(mCurrentFrontFragment.getTag(),
                ShopListFragment.class.getSimpleName());
    }

    /**
     * Pager adapter that returns the fragments held by the tab items instead of creating new ones.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private TabItem[] tabs = new TabItem[0];

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(TabItem[] tabs) {
            notifyTabsChanged(tabs);

            // A null or empty array is ignored, and the previous tabs stay (none at first).
            if (tabs != null && tabs.length > 0) {
                this.tabs = tabs;
            }
        }

        private void notifyTabsChanged(TabItem[] newTabs) {
        }

        // fragment shown on the given page
        @Override public Fragment getItem(int position) {
            TabItem tab = tabs[position];
            // A null item, or an item without a fragment, gives null.
            return (tab != null && tab.getFragment() != null) ?
                    tab.getFragment() :
                    null;
        }

        // number of pages
        @Override public int getCount() {
            return tabs.length;
        }

        // title of the given page
        @Override public CharSequence getPageTitle(int position) {
            // Entries must be non-null here, unlike in getItem.
            TabItem tab = tabs[position];
            return tab.getTitle();
        }
    }
}
