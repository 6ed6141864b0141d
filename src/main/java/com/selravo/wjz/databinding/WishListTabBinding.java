/*
 * Wraps the tab activity's inflated layout and exposes the FrameLayout that tab pages are placed
 * into. It has no variables or observed fields, so it never has a pending rebind and its binding
 * pass is empty.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds activity_wish_list_tab: the holder of the tab pages. It has no variables.
 */
public class WishListTabBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.FrameLayout fragmentContainer;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    public WishListTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root at index 0 and the container at index 1, matching the id map
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[1];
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
     * A view carrying any other layout tag throws a RuntimeException with the tag it found.
     */
    public static WishListTabBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_wish_list_tab_0".equals(view.getTag())) {
            return new WishListTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
