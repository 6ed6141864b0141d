/*
 * Base for fragments shown as tabs by BaseTabActivity, which calls init with the tab bar and
 * position when the fragment first comes to front, and onTabSelected each time it does.
 */
package com.selravo.wjz.shoplist.base;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.home.fragment.BaseBindingFragment;

public abstract class BaseTabFragment<T extends ViewDataBinding, VM extends BudgetPresenter>
        extends BaseBindingFragment<T, VM> {

    private View holder;
    private View tabView;
    private boolean initialized = false;
    private int position;

    public abstract String getTitle();

    /**
     * The default tag is the simple class name, which TabFragmentFactory items use as the fragment
     * tag.
     */
    public String getTagName() {
        return getClass().getSimpleName();
    }

    protected View getTabButton() {
        return tabView;
    }

    /**
     * Runs once per instance: position 0 binds the budget tab view, 1 binds the list tab view, and
     * any other position leaves getTabButton null; later calls are ignored, even with another
     * position.
     */
    public void init(View tabHolder, int position) {
        if (!initialized) {
            this.position = position;
            holder = tabHolder;
            if (position == 0) {
                tabView = holder.findViewById(R.id.tvTabBudget);
            } else if (position == 1) {
                tabView = holder.findViewById(R.id.tvTabShopList);
            }
            initialized = true;
        }
    }

    public void onTabSelected() {
    }

    public void onVisibilityChanged(boolean changed) {

    }

}
