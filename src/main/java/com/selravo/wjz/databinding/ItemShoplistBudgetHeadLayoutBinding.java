/*
 * Shows the three observable texts of a ShopListBudgetHeadVM (wanted count, expected cost, budget
 * tip) in three TextViews. Each field has its own listener slot (0, 1, 2). A change in one field
 * sets that slot's dirty bit through onFieldChange, and the next executeBindings resets only the
 * TextView whose bit, or the model bit 8, is set. Setting a new model sets bit 8, which
 * re-registers and re-reads all three fields.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;

/**
 * Binds the budget head card to a ShopListBudgetHeadVM: wanted count, expected cost and the budget
 * tip. Dirty bits: 1 wantBuy, 2 aimCost, 4 tips, 8 the model.
 */
public class ItemShoplistBudgetHeadLayoutBinding extends ViewDataBinding {
    public final TextView tvWantBuyTips;
    public final TextView tvAimTips;
    public final TextView tvBudgetTips;
    private ShopListBudgetHeadVM viewModel;
    /**
     * Starts at the model bit so the first pass, which the constructor requests, fills all three
     * texts.
     */
    private long mDirtyFlags = 8;

    public ItemShoplistBudgetHeadLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves one listener slot for each observed field.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.tvWantBuyTips = (TextView) bindings[1];
        this.tvAimTips = (TextView) bindings[2];
        this.tvBudgetTips = (TextView) bindings[3];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((ShopListBudgetHeadVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(ShopListBudgetHeadVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The slot number becomes the bit: slot 0 (wantBuy) gives 1, slot 1 (aimCost) gives 2,
            // slot 2 (tips) gives 4. Returning true has the base class schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and zeroed under the lock, so a change that arrives during the pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopListBudgetHeadVM viewModel = this.viewModel;
        ObservableField<SpannableStringBuilder> wantBuy = viewModel == null ? null : viewModel.wantBuy;
        ObservableField<SpannableStringBuilder> aimCost = viewModel == null ? null : viewModel.aimCost;
        ObservableField<SpannableStringBuilder> tips = viewModel == null ? null : viewModel.tips;
        // 9 is wantBuy's bit 1 plus the model bit 8. For example, if only tips changes the flags
        // are 4, 4 & 9 is 0, and this text is left alone.
        if ((dirtyFlags & 9) != 0) {
            // Re-pointing the slot drops the listener on the old model's field; with a null model
            // the slot listens to nothing.
            updateRegistration(0, wantBuy);
            TextViewBindingAdapter.setText(tvWantBuyTips, wantBuy == null ? null : wantBuy.get());
        }
        if ((dirtyFlags & 10) != 0) {
            updateRegistration(1, aimCost);
            TextViewBindingAdapter.setText(tvAimTips, aimCost == null ? null : aimCost.get());
        }
        if ((dirtyFlags & 12) != 0) {
            updateRegistration(2, tips);
            TextViewBindingAdapter.setText(tvBudgetTips, tips == null ? null : tips.get());
        }
    }

    public static ItemShoplistBudgetHeadLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_shoplist_budget_head_layout_0".equals(view.getTag())) {
            return new ItemShoplistBudgetHeadLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
