/*
 * Ties the add-wish dialog's name and price boxes to an InputDialogViewModel in both directions.
 * Typing runs a TextWatcher that writes the text into the model's field. A field change comes back
 * through onFieldChange, sets its dirty bit, and executeBindings writes the value into its box.
 * The write goes through setIfChanged, so a value that came from typing finds the box already
 * equal and the cycle ends there.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.viewmodel.InputDialogViewModel;

/**
 * Binds the add-wish dialog to an InputDialogViewModel: name and price both ways (the fields fill
 * the boxes, typing fills the fields). Dirty bits: 1 name, 2 price, 4 the model.
 */
public class DialogInputFragmentLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    public final TextView tvCancle;
    public final TextView tvFinish;
    public final EditText etName;
    public final EditText etPrice;
    private InputDialogViewModel viewModel;
    /**
     * The model bit is set from the start, so the first pass empties both boxes while no model is
     * set.
     */
    private long mDirtyFlags = 4;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCancle, 1);
        sViewsWithIds.put(R.id.tvFinish, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.et_price, 4);
    }

    public DialogInputFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched fields: name and price.
        super(bindingComponent, root, 2);
        // Room for slots 0 to 4; the four views sit in 1 to 4, as mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.tvCancle = (TextView) bindings[1];
        this.tvFinish = (TextView) bindings[2];
        this.etName = (EditText) bindings[3];
        this.etPrice = (EditText) bindings[4];
        // Each watcher is added once and reads the current viewModel on every change, so swapping
        // models needs no new watcher; with no model, typing stays in the box only.
        etName.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    // Setting the field calls back into this binding's onFieldChange, and
                    // setIfChanged then finds the same text and leaves the box alone.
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
            this.viewModel = (InputDialogViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 4;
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
            // Field 0 (name) sets value 1, field 1 (price) sets value 2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so a change during the update waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputDialogViewModel viewModel = this.viewModel;
        // 5 covers a name change or a new model.
        if ((dirtyFlags & 5) != 0) {
            updateRegistration(0, viewModel == null ? null : viewModel.name);
            setIfChanged(etName, viewModel == null ? null : viewModel.name.get());
        }
        // 6 covers a price change or a new model.
        if ((dirtyFlags & 6) != 0) {
            updateRegistration(1, viewModel == null ? null : viewModel.price);
            setIfChanged(etPrice, viewModel == null ? null : viewModel.price.get());
        }
    }

    /**
     * Null shows as empty text; a null price against an empty box writes nothing.
     */
    private static void setIfChanged(EditText view, String text) {
        String value = text == null ? "" : text;
        // Comparing first keeps setText from firing the watcher again and resetting the cursor
        // while the user types.
        if (!value.equals(view.getText().toString())) {
            view.setText(value);
        }
    }

    public static DialogInputFragmentLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on any root not tagged for this layout.
        if ("layout/dialog_input_fragment_layout_0".equals(view.getTag())) {
            return new DialogInputFragmentLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Empty before and during callbacks, so each watcher above overrides only afterTextChanged.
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
