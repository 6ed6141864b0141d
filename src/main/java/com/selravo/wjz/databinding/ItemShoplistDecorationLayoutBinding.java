/*
 * Binds the spacer layout drawn between list sections. It keeps no views, variables or observed
 * fields, so after construction it never has pending work and its binding pass does nothing.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

/**
 * Binds item_shoplist_decoration_layout, the gap between the sections. It has no variables.
 */
public class ItemShoplistDecorationLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();

    }

    public ItemShoplistDecorationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds only the root view; no child is kept as a field.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, sViewsWithIds);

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
     * A view whose tag is not this layout's tag throws a RuntimeException that names the tag
     * found.
     */
    public static ItemShoplistDecorationLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_shoplist_decoration_layout_0".equals(view.getTag())) {
            return new ItemShoplistDecorationLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
