/*
 * Maps an advice card row and exposes its logo, rich text and clear icon views, but binds no
 * values to them. No listener slots are reserved, setViewModel only stores the LightAdviceCard,
 * and executeBindings does nothing beyond clearing the dirty flags. Nothing here reads the stored
 * card or writes to a view after mapping.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.home.advice.LightAdviceCard;

public class SuggestItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView adviceLogo;
    public final ImageView clearIcon;
    private LightAdviceCard viewModel;
    private final RelativeLayout rootLayout;
    public final TextView richText;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All three child views are found by id at indices 1 to 3, so they keep their tags. Only
        // the root's tag is cleared.
        sViewsWithIds.put(R.id.iv_advice_logo, 1);
        sViewsWithIds.put(R.id.tv_rich, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
    }

    public SuggestItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero listener slots, since no observable field is bound.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adviceLogo = (ImageView) bindings[1];
        this.clearIcon = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.richText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag set after construction. hasPendingBindings reports true until
            // executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((LightAdviceCard) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(LightAdviceCard viewModel) {
        // No dirty bit is set and no rebind is requested, so storing a card changes no view and
        // leaves hasPendingBindings as it was.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no slot is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SuggestItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, or none, throws an exception
        // that shows the tag it found.
        if ("layout/item_suggest_0".equals(view.getTag())) {
            return new SuggestItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
