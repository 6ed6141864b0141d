/*
 * Binds the list footer and exposes its one TextView for the host to set up. setVariable refuses
 * every id, so nothing is bound from a model and no rebind ever becomes pending.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds item_shoplist_foot_layout, the list's footer. Its variable is not read.
 */
public class ItemShoplistFootLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView tvShowAlreadyBuyRecycler1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The TextView's id maps to index 1; index 0 of the bindings array is the root view.
        sViewsWithIds.put(R.id.tvShowAlreadyBuyRecycler1, 1);
    }

    public ItemShoplistFootLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.tvShowAlreadyBuyRecycler1 = (android.widget.TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, which tells the caller the variable was not taken.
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
     * A view tagged for any other layout is rejected with a RuntimeException.
     */
    public static ItemShoplistFootLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_shoplist_foot_layout_0".equals(view.getTag())) {
            return new ItemShoplistFootLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
