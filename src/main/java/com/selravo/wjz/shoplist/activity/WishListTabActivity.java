/*
 * Hosts two tab fragments, a budget wrapper and the shop list, in a fragment container, with the
 * tab strip inflated as the toolbar's custom view. Activity results are passed on to each tab's
 * fragment. Bus events select a tab (319), show a red dot or store a preference (320), or act as
 * back (322). onNewIntent reads the requested tab index, sends visibility to the fragments,
 * selects the tab and may post event 324.
 */
package com.selravo.wjz.shoplist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.R;
import com.selravo.wjz.databinding.WishListTabBinding;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.base.BaseTabActivity;
import com.selravo.wjz.shoplist.base.TabFragmentFactory;
import com.selravo.wjz.shoplist.base.TabItem;
import com.selravo.wjz.shoplist.base.TabStyle;
import com.selravo.wjz.shoplist.fragment.BudgetWrapperFragment;
import com.selravo.wjz.shoplist.fragment.ShopListFragment;
import com.selravo.wjz.shoplist.viewmodel.EmptyViewModel;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WishListTabActivity extends BaseTabActivity<WishListTabBinding, EmptyViewModel> {
    private EmptyViewModel mWishListTabVM;
    private ToolbarController mNavigationBar;
    /**
     * Filled in initTabFragmentItems; the list order is the tab order, 0 budget and 1 shop list.
     */
    private List<TabItem> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View getTabView() {
        // mTabView is assigned in updateNavigationBarStyle.
        return mTabView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wish_list_tab;
    }

    @Override
    protected EmptyViewModel initViewModel() {
        mWishListTabVM = new EmptyViewModel();
        return mWishListTabVM;
    }

    @Override
    protected TabLayout getTabLayout() {
        // No TabLayout is supplied; the tab strip is the custom view returned by getTabView.
        return null;
    }

    @Override
    protected TabItem[] initTabFragmentItems() {
        list.add(TabFragmentFactory.getInstance().createTab(BudgetWrapperFragment.class));
        list.add(TabFragmentFactory.getInstance().createTab(ShopListFragment.class));

        return list.toArray(new TabItem[list.size()]);
    }


    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int resId) {
        mNavigationBar = controller;
        // The tab strip gets the height of the fifty_six_dp dimension and is centred in the
        // toolbar.
        int toolbar_height = getContext().getResources().getDimensionPixelSize(R.dimen.fifty_six_dp);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, toolbar_height);
        params.gravity = Gravity.CENTER;
        // It is inflated without a parent, so its layout params are set explicitly before it
        // becomes the toolbar's custom view.
        mTabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_wishtab_scroll_title_view, null);
        mTabView.setLayoutParams(params);
        mNavigationBar.setCustomView(mTabView);
        mNavigationBar.setNavigationIcon(R.drawable.ic_back_white);
    }

    @Override
    protected TabStyle applyTabStyle() {
        // Fragments are placed in the fragmentContainer of the binding.
        setChildFragmentHolder(getDataBinding().fragmentContainer);
        return TabStyle.FRAGEMT_HOST;
    }

    /**
     * 加入ViewPager
     */
    private ViewPager instantiateViewPager() {
        View subView = mLayoutInflater.inflate(R.layout.view_vp, getDataBinding().fragmentContainer);
        return subView.findViewById(R.id.view_vp);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each result goes to every tab whose fragment exists; tabs whose fragment is not created
        // are skipped.
        Iterator<TabItem> iterator = list.iterator();
        while (iterator != null && iterator.hasNext()) {
            TabItem item = iterator.next();
            if (item != null && item.getFragment() != null) {
                item.getFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }



    @Override
    public void onEventMainThread(BusEvent evt) {
        if (evt != null) {
            if (evt.getType() == 319) {
                // The event data is cast to Integer as the tab index.
                selectIndex(true, (Integer) evt.getData());
            } else if (evt.getType() == 320) {
                if (!isCurrentShopListFragment()) {
                    // When the shop list is not the current tab, the red dot is shown.
                    showRedHot();
                } else {
                    if (evt.getData() instanceof Boolean) {
                        // Only data true stores the flag and reposts 320 with false. The repost
                        // fails this test, so it cannot loop.
                        if ((Boolean) evt.getData()) {
                            PreferenceStore pf = new PreferenceStore(this, "shoplist_filename");
                            pf.putBoolean("shoplist_redhot", true);
                            EventBus.getDefault().post(new BusEvent(320, false));
                        }
                    }
                }
            } else if (evt.getType() == 322) {
                // Event 322 is handled like the back key.
                onBackPressed();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra selects tab 0.
            initializeIndex = intent.getIntExtra("bundle_key_tab_index", 0);
        }

        Iterator<TabItem> iterator = list.iterator();
        while (iterator != null && iterator.hasNext()) {
            TabItem item = iterator.next();
            if (item != null && item.getFragment() != null) {
                // This checks the tab current before the new intent is applied, not the item, so
                // every fragment gets the same visibility value.
                if (isCurrentShopListFragment()) {
                    // The hosted fragment is flagged, not a new, throw-away ShopListFragment
                    // (ShopListFragment.newInstance()).
                    if (item.getFragment() instanceof ShopListFragment) {
                        ((ShopListFragment) item.getFragment()).setNeedsRefresh(true);
                    }
                    item.getFragment().onVisibilityChanged(true);
                } else {
                    item.getFragment().onVisibilityChanged(false);
                }
            }

        }
        // The tab from the intent is selected only after the fragments were notified.
        selectIndex(false, initializeIndex);

        if (!isCurrentShopListFragment()) {
            // Event 324 is posted when, after selection, the shop list is not the current tab.
            EventBus.getDefault().post(new BusEvent(324));
        }
    }
}
