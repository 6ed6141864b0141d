/*
 * Ties the wish detail page to a ShopListItemEditViewModel. Text typed in the name and price boxes
 * goes into the model's name and price fields through TextWatchers. Field changes come back
 * through onFieldChange, which sets that field's dirty bit so executeBindings updates just that
 * view. Six observed fields use listener slots 0 to 5, and setting a model sets bit 64, which
 * re-reads them all. The bought flag decides which of the reminder and bought-time lines is
 * visible.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.viewmodel.ShopListItemEditViewModel;

/**
 * Binds the wish detail page to a ShopListItemEditViewModel: name and price both ways; the
 * reminder (not bought) or the bought time (bought) and the must-have label as texts. Dirty bits:
 * 1 name, 2 price, 4 alertTime, 8 boughtTime, 16 mustHave, 32 bought, 64 the model.
 */
public class ShopListDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final EditText etName;
    public final EditText etPrice;
    public final TextView tvAlert;
    public final TextView tvBoughtTime;
    public final TextView tvMustHave;
    private ShopListItemEditViewModel viewModel;
    /**
     * Starts at the model bit so the first pass fills every view even with no model: the boxes are
     * empty and the reminder is shown.
     */
    private long mDirtyFlags = 64;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_name, 1);
        sViewsWithIds.put(R.id.et_price, 2);
        sViewsWithIds.put(R.id.tv_alert, 3);
        sViewsWithIds.put(R.id.tv_bought_time, 4);
        sViewsWithIds.put(R.id.tv_must_have, 5);
    }

    public ShopListDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.etName = (EditText) bindings[1];
        this.etPrice = (EditText) bindings[2];
        this.tvAlert = (TextView) bindings[3];
        this.tvBoughtTime = (TextView) bindings[4];
        this.tvMustHave = (TextView) bindings[5];
        // Edits are dropped while no model is set; once one is, each keystroke writes the whole
        // text into the model's name.
        etName.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    viewModel.name.set(s.toString());
                }
            }
        });
        etPrice.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    viewModel.price.set(s.toString());
                }
            }
        });
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            this.viewModel = (ShopListItemEditViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            requestRebind();
            return true;
        }
        return false;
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
            // Returning true makes the base class schedule a rebind for the bit just set.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and zeroed under the lock, so a change that lands while views are
            // being updated sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopListItemEditViewModel vm = this.viewModel;
        if ((dirtyFlags & 65) != 0) {
            // Typing in etName sets name, which marks bit 1 and rebinds. setIfChanged then finds
            // the same text and skips setText, which keeps the cursor where it is and stops the
            // watcher from firing again.
            setIfChanged(etName, read(0, vm == null ? null : vm.name));
        }
        if ((dirtyFlags & 66) != 0) {
            setIfChanged(etPrice, read(1, vm == null ? null : vm.price));
        }
        if ((dirtyFlags & 68) != 0) {
            TextViewBindingAdapter.setText(tvAlert, read(2, vm == null ? null : vm.alertTime));
        }
        if ((dirtyFlags & 72) != 0) {
            TextViewBindingAdapter.setText(tvBoughtTime, read(3, vm == null ? null : vm.boughtTime));
        }
        if ((dirtyFlags & 80) != 0) {
            TextViewBindingAdapter.setText(tvMustHave, read(4, vm == null ? null : vm.mustHave));
        }
        // 96 is the bought bit 32 plus the model bit 64. A null or false bought shows the reminder
        // and hides the bought time; true does the reverse, so exactly one of the two lines is
        // visible.
        if ((dirtyFlags & 96) != 0) {
            Boolean bought = read(5, vm == null ? null : vm.bought);
            ViewVisibilityAdapter.setVisible(tvAlert, bought == null || !bought);
            ViewVisibilityAdapter.setVisible(tvBoughtTime, bought != null && bought);
        }
    }

    /**
     * Registers the field in its slot before reading it, so later changes to it are heard; a null
     * field both clears the slot and yields null.
     */
    private <T> T read(int localFieldId, ObservableField<T> field) {
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }

    private static void setIfChanged(EditText view, String text) {
        // A null value shows as an empty box instead of failing the comparison.
        String value = text == null ? "" : text;
        if (!value.equals(view.getText().toString())) {
            view.setText(value);
        }
    }

    public static ShopListDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_shop_list_detail_0".equals(view.getTag())) {
            return new ShopListDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Empty bodies for the two callbacks the detail page does not use, so each watcher above only
     * overrides afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int before) {
        }
    }
}
