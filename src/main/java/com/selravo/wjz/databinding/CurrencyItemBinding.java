/*
 * Keeps a currency list row in step with a VCountryExchange model: the currency text follows its
 * currency_content field, and the selection indicator shows or hides with isSelected. Listener
 * callbacks and setViewModel only set bits in mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one step, re-reads the matching
 * fields of the current model and rewrites only the views whose masks those bits hit. Construction
 * ends with invalidateAll, so the first pass writes both bound views.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.model.view.VCountryExchange;

public class CurrencyItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView currencyText;
    private VCountryExchange viewModel;
    public final TextView selectedIndicator;
    private final RelativeLayout rootLayout;
    // one bit per observable field, then the view model variable and a full rebind
    private long mDirtyFlags;

    static {
        sIncludes = null;
    }

    /**
     * Reserves three listener slots, one for each localFieldId from 0 to 2, and maps the layout's
     * three tagged views. Each view's tag is cleared once it has been found.
     */
    public CurrencyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedIndicator = (TextView) bindings[2];
        this.selectedIndicator.setTag(null);
        this.currencyText = (TextView) bindings[1];
        this.currencyText.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with bit 8 only. That is enough because every write mask in
        // executeBindings includes 8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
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
            // Id 9 is the only variable this binding accepts. Any other id is refused with false
            // and leaves the binding unchanged.
            case 9:
                setViewModel((VCountryExchange) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(VCountryExchange viewModel) {
        // Putting the model in slot 2 lets change notifications on the model object reach
        // onViewModelChange, which sets bit 4 again. Re-registering also replaces the listener
        // held for any previous model.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids are the first arguments given to updateRegistration: slots 0 and 1 are
        // registered in executeBindings, and slot 2 in setViewModel.
        switch (localFieldId) {
            case 0:
                return onCurrencyContentChange((ObservableField) object, fieldId);
            case 1:
                return onIsSelectedChange((ObservableBoolean) object, fieldId);
            case 2:
                return onViewModelChange((VCountryExchange) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCurrencyContentChange(ObservableField<String> obj, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 dirties the text. A true return lets the base class schedule a
            // rebind, while any other id is ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onIsSelectedChange(ObservableBoolean obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onViewModelChange(VCountryExchange obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a change that lands
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int selectedIndicatorVisibility = 0;
        ObservableField<String> currencyContent = null;
        ObservableBoolean viewModelIsSelected = null;
        String viewModelCurrencyContent = null;
        VCountryExchange viewModel = this.viewModel;
        // Mask 13 is text (1) plus model (4) plus full rebind (8), and mask 14 is selection (2)
        // plus 4 plus 8. Example: if only isSelected changes, the flags are 2, so the text block
        // is skipped and only the visibility is recomputed.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    currencyContent = viewModel.currency_content;
                }
                // Re-registering on each pass moves the listener to whatever field object the
                // current model holds. With a null model, the slot is emptied and the text is
                // written as null.
                updateRegistration(0, currencyContent);
                if (currencyContent != null) {
                    viewModelCurrencyContent = currencyContent.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelIsSelected = viewModel.isSelected;
                }
                updateRegistration(1, viewModelIsSelected);
                boolean viewModelIsSelectedValue = false;
                if (viewModelIsSelected != null) {
                    viewModelIsSelectedValue = viewModelIsSelected.get();
                }
                if ((14 & dirtyFlags) != 0) {
                    if (viewModelIsSelectedValue) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // A null model or a null isSelected leaves the indicator gone.
                selectedIndicatorVisibility = viewModelIsSelectedValue ? View.VISIBLE : View.GONE;
            }
        }
        if ((14 & dirtyFlags) != 0) {
            this.selectedIndicator.setVisibility(selectedIndicatorVisibility);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.currencyText, viewModelCurrencyContent);
        }
    }

    public static CurrencyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag this layout gives it. Any other tag, or none, throws an
        // exception that shows the tag it found.
        if ("layout/layout_currency_item_0".equals(view.getTag())) {
            return new CurrencyItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
