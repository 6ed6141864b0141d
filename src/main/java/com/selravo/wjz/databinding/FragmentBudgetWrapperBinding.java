/*
 * Wraps the inflated budget-tab layout and exposes its one FrameLayout, the slot a page is placed
 * into. The binding holds no variables and no observed fields, so nothing ever rebinds after
 * construction.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds fragment_budget_wrapper: the holder of the budget tab's page. It has no variables.
 */
public class FragmentBudgetWrapperBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.FrameLayout lyBudgetHolder;

    static {
        sViewsWithIds = new SparseIntArray();
        // The FrameLayout goes to index 1 of the bindings array; index 0 is kept for the root
        // view, so the array passed below has size 2.
        sViewsWithIds.put(R.id.ly_budget_holder, 1);
    }

    public FragmentBudgetWrapperBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.lyBudgetHolder = (android.widget.FrameLayout) bindings[1];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Only a view tagged with this layout's own tag is accepted, so a view inflated from another
     * layout throws a RuntimeException here, before any cast of its children runs.
     */
    public static FragmentBudgetWrapperBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_budget_wrapper_0".equals(view.getTag())) {
            return new FragmentBudgetWrapperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
