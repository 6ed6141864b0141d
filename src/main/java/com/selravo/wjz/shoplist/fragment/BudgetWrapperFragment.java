/*
 * Hosts a stack of budget child fragments in one holder view of a tab. Each child is keyed by its
 * class name, created by reflection and cached one instance per tag. The initial tag comes from
 * the arguments. Children navigate through the TabFragmentCallback methods: switchTab adds or
 * reuses a child and shows it with back-stack history, removeTab drops one, and showTab sets the
 * tab button text. The fragment stack mirrors the fragment manager's back stack, and popBackStack
 * pops both only when the top child agrees to detach.
 */
package com.selravo.wjz.shoplist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.databinding.FragmentBudgetWrapperBinding;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.shoplist.base.BaseTabFragment;
import com.selravo.wjz.shoplist.base.TabFragmentCallback;
import com.selravo.wjz.shoplist.fragments.FragmentStack;
import com.selravo.wjz.shoplist.fragments.FragmentSwitcher;
import com.selravo.wjz.ui.ToolbarController;

import java.util.HashMap;

/**
 * 预算 Wrapper Fragment
 */
public class BudgetWrapperFragment extends BaseTabFragment<FragmentBudgetWrapperBinding, BudgetPresenter> implements TabFragmentCallback {
    private FragmentStack fragmentStack;
    private FragmentManager fragmentManager;
    private Bundle tabArgs;
    /**
     * Entries stay after removeTab, so switching to the same tag later reuses the existing
     * instance.
     */
    private HashMap<String, BaseAttachFragment> fragmentCache = new HashMap<>();
    private BaseAttachFragment currentFragment;
    private ToolbarController listener;

    @Override
    public String getTitle() {
        // Without a context, a fixed padded label is used as the title.
        return getContext() == null ? "    预算    " : getContext().getResources().getString(R.string.month_budget_setting_blanck);
    }

    @Override
    protected BudgetPresenter createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_budget_wrapper;
    }

    @Override
    protected void onLoadData() {
        // tabArgs is set by the first restoreTab; here the same child is shown again with
        // hasTargetList false.
        if (tabArgs != null) {
            restoreTab(tabArgs);
            showFragment(false, tabArgs);
        }
    }

    @Override
    protected void onArgumentsReady(Bundle arguments) {
        fragmentStack = new FragmentStack();
        fragmentManager = getChildFragmentManager();
        if (arguments != null) {
            restoreTab(arguments);
            showFragment(true, tabArgs);
        }
    }

    private void showFragment(boolean hasTargetList, Bundle args) {
        // Skipped when no child could be created or chosen. The callback is set so the child's
        // switchTab and removeTab calls come back to this wrapper. The child is pushed onto
        // fragmentStack before the transaction, and onSetup runs after it.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
            currentFragment.setCallback(this);
            fragmentStack.addFragment(currentFragment);
            FragmentSwitcher.replaceFragmentWithBackStack(fragmentManager, currentFragment, args, hasTargetList);
            currentFragment.onSetup();
        }
    }

    private void restoreTab(final Bundle args) {
        tabArgs = args;
        // The tag must be a fully qualified class name. currentFragment changes only when a new
        // child is created; a cached tag leaves it as is.
        String tag = args.getString("bundle_key_tab_tag");
        if (!TextUtils.isEmpty(tag)) {
            BaseAttachFragment fragment = fragmentCache.get(tag);
            if (fragment == null) {
                fragment = createFragment(tag);
                if (fragment != null) {
                    fragmentCache.put(tag, fragment);
                    FragmentSwitcher.addFragment(fragmentManager, fragment, R.id.ly_budget_holder, tag);
                    currentFragment = fragment;
                }
            }
        }
    }

    /**
     * Any reflection failure is printed and yields null, so callers skip caching and adding.
     */
    private <T extends BaseAttachFragment> T createFragment(String className) {
        try {
            return (T) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void switchTab(String tag, Bundle args, boolean addToBackStack) {
        if (!TextUtils.isEmpty(tag)) {
            // A new tag is created and added. A cached child other than the current one first
            // causes the current child to be removed from the manager. If creation fails,
            // currentFragment becomes null and nothing is shown.
            BaseAttachFragment fragment = fragmentCache.get(tag);
            if (fragment == null) {
                fragment = createFragment(tag);
                if (fragment != null) {
                    fragmentCache.put(tag, fragment);
                    FragmentSwitcher.addFragment(fragmentManager, fragment, R.id.ly_budget_holder, tag);
                }
            } else if (fragment != currentFragment) {
                FragmentSwitcher.removeFragment(fragmentManager, currentFragment, true);
            }
            currentFragment = fragment;
            showFragment(true, args);
        }
    }

    @Override
    public int getBackStackCount() {
        return fragmentStack.getCount();
    }

    @Override
    public void showTab(String tag) {
        // BudgetSetFragment passes its title text here, so the "tag" is the label to display; a
        // tab button that is not a TextView is left unchanged.
        View tabButton = getTabButton();
        if (tabButton != null) {
            if (tabButton instanceof TextView) {
                ((TextView) tabButton).setText(tag);
            }
        }
    }

    @Override
    public boolean popBackStack() {
        // Take a stack of setup then detail: if detail's canDetach is true, both stacks pop, setup
        // is shown again and its onSetup refreshes the title, giving true. The result is false on
        // an empty stack or a refusal, and true without popping if the top is not a
        // BaseAttachFragment.
        int count = fragmentStack.getCount();
        boolean result = true;
        if (count == 0) {
            result = false;
        } else {
            Fragment topFragment = fragmentStack.getFragment(count - 1);
            if (topFragment instanceof BaseAttachFragment) {
                boolean closed = ((BaseAttachFragment) topFragment).canDetach();
                if (closed) {
                    fragmentManager.popBackStack();
                    fragmentStack.removeFragment(topFragment);
                    showTopFragment();
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeTab(String tag) {
        BaseAttachFragment fragment = fragmentCache.get(tag);
        boolean result = false;
        if (fragment != null) {
            FragmentSwitcher.removeFragment(fragmentManager, fragment, true);
            fragmentStack.removeFragment(fragment);
            // The new top of the stack becomes the current child.
            currentFragment = (BaseAttachFragment) fragmentStack.getFragment(fragmentStack.getCount() - 1);
            result = true;
        }
        return result;
    }

    private void showTopFragment() {
        int count = fragmentStack.getCount();
        if (count >= 1) {
            Fragment topFragment = fragmentStack.getFragment(count - 1);
            if (topFragment instanceof BaseAttachFragment) {
                BaseAttachFragment baseAttachFragment = (BaseAttachFragment) topFragment;
                // Re-shown without back-stack history and with no arguments.
                FragmentSwitcher.replaceFragment(fragmentManager, baseAttachFragment, null);
                currentFragment = baseAttachFragment;
                currentFragment.onSetup();
            }
        }
    }

    @Override
    public void bindListener(ToolbarController listener, int position) {
        // Stored only; it is not passed on to children.
        this.listener = listener;
    }

    @Override
    public void onTabSelected() {
        if (currentFragment != null) {
            // Re-running onSetup lets the visible child refresh state such as its title when the
            // tab is selected again.
            currentFragment.onSetup();
        }
    }
}
