/*
 * Binds one ThemeTextView to a BudgetViewModel in both directions. visible, text and the checked
 * state flow from the view model into the view, three inverse listeners copy the view's state
 * back, and clicks go to the view model's onClick. mDirtyFlags records what changed: 0x1 visible,
 * 0x2 text, 0x4 a new view model and 0x8 a full refresh. checked is read through isChecked()
 * rather than from an observable, so it has no registration, and only a new view model or a full
 * refresh (mask 0xc) rereads it. Listeners are attached only on a full refresh.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.budget.binding.BudgetBindingAdapters;
import com.selravo.wjz.budget.viewmodel.BudgetViewModel;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.lanrovan.wjz.databinding.ObservableString;

public class ViewOpenBudgetBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings receives no included layouts and no id table.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final ThemeTextView themeText;
    // variables
    private BudgetViewModel mViewModel;
    /**
     * Every bit is set at first; invalidateAll in the constructor resets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    // OnClickListener Callbacks
    private final View.OnClickListener mCallback1;

    public ViewOpenBudgetBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for visible and 1 for text. checked uses none.
        super(bindingComponent, root, 2);
        // Maps one view, the ThemeTextView at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.themeText = (ThemeTextView) bindings[0];
        this.themeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Without this first full bind, none of the click and inverse listeners would be attached.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits in 0xf, 0xd, 0xe, 0xc and 0x8, so every value is reread and every view
                // is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only the viewModel variable is known; other ids return false and change nothing.
            switch (variableId) {
                case BR.viewModel :
                    setViewModel((BudgetViewModel) variable);
                    break;
                default :
                    variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(BudgetViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Marks 0x4, which the masks for visible, text and checked all contain.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is visible and slot 1 is text. Changes to checked cannot arrive here because it
        // is never registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelText((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        // Only fieldId 0 sets the bit; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableString ViewModelText, int fieldId) {
        // As for visible: fieldId 0 marks 0x2, and anything else is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the bits out under the lock, so later changes are queued for another pass rather
        // than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelVisibleObservable = null;
        BudgetViewModel viewModel = mViewModel;
        boolean viewModelVisible = false;
        ObservableString viewModelText = null;
        boolean viewModelChecked = false;

        // For example, setViewModel() leaves 0x4. Since 0x4 overlaps 0xd, 0xe and 0xc, visible,
        // text and checked are all re-read.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisibleObservable = viewModel.visible;
                }
                updateRegistration(0, viewModelVisibleObservable);
                if (viewModelVisibleObservable != null) {
                    // read viewModel.visible.get()
                    viewModelVisible = viewModelVisibleObservable.get();
                }
            }
            // Example: a change to text leaves 0x2. 0x2 & 0xd and 0x2 & 0xc are both 0, so visible
            // and checked are skipped and only setText runs.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                // The observable is passed on as an object, not read; with no view model, setText
                // receives null.
                updateRegistration(1, viewModelText);
            }
            // With no view model, checked stays false and the view is set unchecked.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.isChecked()
                viewModelChecked = viewModel.isChecked();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.themeText.setOnClickListener(mCallback1);
            BudgetBindingAdapters.setCheckedAttrChanged(this.themeText, viewModelCheckedAttrChanged);
            // Passed as a TextView, the same type that viewModelTextAttrChanged uses to read the
            // text back through getText.
            BudgetBindingAdapters.setTextAttrChanged((TextView) this.themeText, viewModelTextAttrChanged);
            CommonBindingAdapters.setVisibleAttrChanged(this.themeText, viewModelVisibleAttrChanged);
        }
        // Runs for a new view model or a full refresh only, because no observable drives checked.
        if ((dirtyFlags & 0xcL) != 0) {

            BudgetBindingAdapters.setChecked(this.themeText, viewModelChecked);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BudgetBindingAdapters.setText(this.themeText, viewModelText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or observable, visible is false here.
            CommonBindingAdapters.setVisible(this.themeText, viewModelVisible);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener viewModelCheckedAttrChanged = new InverseBindingListener() {
        // No observable is involved: the view's checked state goes straight to setChecked on the
        // view model.
        @Override
        public void onChange() {
            // writes the view's checked state back to the view model
            boolean themeTextChecked = BudgetBindingAdapters.isChecked(themeText);
            // viewModel
            BudgetViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setChecked(themeTextChecked);
            }
        }
    };
    private InverseBindingListener viewModelTextAttrChanged = new InverseBindingListener() {
        // The view's text object is read through getText as an ObservableString.
        @Override
        public void onChange() {
            // replaces viewModel.text with the view's text
            ObservableString themeTextText = BudgetBindingAdapters.getText((TextView) themeText);
            // viewModel
            BudgetViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Assigns the field directly. Slot 1 stays registered to the observable bound in
                // the last pass until executeBindings runs with 0x2, 0x4 or 0x8 set.
                viewModel.text = themeTextText;
            }
        }
    };
    private InverseBindingListener viewModelVisibleAttrChanged = new InverseBindingListener() {
        // Writes into viewModel.visible. If the value changes and that is the observable
        // registered in slot 0, onFieldChange marks 0x1 and the next pass applies it through
        // setVisible.
        @Override
        public void onChange() {
            // writes the view's visible state back to viewModel.visible
            boolean themeTextVisible = CommonBindingAdapters.isVisible(themeText);
            // viewModel
            BudgetViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelVisible = viewModel.visible;
                if (viewModelVisible != null) {
                    viewModelVisible.set(themeTextVisible);
                }
            }
        }
    };
    // Callback implementations
    @Override
    public final void _internalCallbackOnClick(int flag, View viewArg0) {
        // viewModel
        BudgetViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model bound does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(viewArg0);
        }
    }

    public static ViewOpenBudgetBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag check throws for any root whose tag differs, including a null tag.
        if (!"layout/view_open_budget_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewOpenBudgetBinding(bindingComponent, root);
    }
}
