/*
 * Binds one save image to a BudgetViewModel. The view model's visible and enabled observable
 * booleans set the image's visibility and enabled state, and two inverse listeners copy the view's
 * state back into those observables. Clicks go to the view model's onClick. Pending work is kept
 * in mDirtyFlags as bits: 0x1 means visible changed, 0x2 enabled changed, 0x4 a new view model and
 * 0x8 a full refresh. Setters and field callbacks set bits and request a rebind, and
 * executeBindings takes and clears the bits, then updates only the views whose masks match.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.budget.binding.BudgetBindingAdapters;
import com.selravo.wjz.budget.viewmodel.BudgetViewModel;
import com.selravo.wjz.shoplist.widget.StateImageView;

public class ViewMenuSaveBudgetBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Passed to mapBindings in the constructor; both stay null here, while
     * ViewRvItemCardBillStreamBinding fills its id table to reach views that carry no bindings.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final StateImageView saveImage;
    // variables
    private BudgetViewModel mViewModel;
    /**
     * Starts as -1L, every bit set, so nothing reads as clean before the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    // OnClickListener Callbacks
    private final View.OnClickListener mCallback1;

    public ViewMenuSaveBudgetBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding uses: slot 0 for visible and slot 1
        // for enabled, as registered in executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 2);
        // Maps one view, and index 0 is the save image.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.saveImage = (StateImageView) bindings[0];
        this.saveImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; only bit 0x8 attaches the click listener and inverse
        // listeners, so without this call they would never be set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8 alone. Every mask tested in executeBindings (0xf, 0xd,
     * 0xe, 0x8) includes 0x8, so the next pass rereads the view model and rewrites every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit is a change not yet applied; executeBindings resets the field to 0 when
        // it runs.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.viewModel is accepted; any other id changes nothing and returns false.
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
            // 0x4 lies in both 0xd and 0xe, so a new view model makes executeBindings reread
            // visible and enabled and move both registrations to the new observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for visible, 1 for enabled.
        // Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        // Only fieldId 0 sets the bit; any other property id reports no change.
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
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Same rule as for visible: only fieldId 0 marks bit 0x2.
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
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisible = false;
        boolean viewModelEnabled = false;
        BudgetViewModel viewModel = mViewModel;
        ObservableBoolean viewModelVisibleObservable = null;
        ObservableBoolean viewModelEnabledObservable = null;

        // Example: enabled flips and leaves 0x2. 0x2 & 0xd is 0, so visible is not reread, and 0x2
        // & 0xe is 2, so only setEnabled runs below.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisibleObservable = viewModel.visible;
                }
                // Runs even when viewModel is null, so slot 0 always tracks the current observable
                // or none.
                updateRegistration(0, viewModelVisibleObservable);
                // With a null view model or observable, visible stays false and the image is bound
                // as not visible.
                if (viewModelVisibleObservable != null) {
                    // read viewModel.visible.get()
                    viewModelVisible = viewModelVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabledObservable = viewModel.enabled;
                }
                updateRegistration(1, viewModelEnabledObservable);
                if (viewModelEnabledObservable != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabled = viewModelEnabledObservable.get();
                }
            }
        }
        // Listeners are attached only on a full refresh, not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.saveImage.setOnClickListener(mCallback1);
            BudgetBindingAdapters.setEnabledAttrChanged(this.saveImage, viewModelEnabledAttrChanged);
            CommonBindingAdapters.setVisibleAttrChanged(this.saveImage, viewModelVisibleAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BudgetBindingAdapters.setEnabled(this.saveImage, viewModelEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CommonBindingAdapters.setVisible(this.saveImage, viewModelVisible);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener viewModelEnabledAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the view's enabled state back to viewModel.enabled
            boolean saveImageEnabled = saveImage.isEnabled();
            // viewModel
            BudgetViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelEnabled = viewModel.enabled;
                if (viewModelEnabled != null) {
                    viewModelEnabled.set(saveImageEnabled);
                }
            }
        }
    };
    private InverseBindingListener viewModelVisibleAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the view's visible state back to viewModel.visible
            boolean saveImageVisible = CommonBindingAdapters.isVisible(saveImage);
            // viewModel
            BudgetViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelVisible = viewModel.visible;
                if (viewModelVisible != null) {
                    viewModelVisible.set(saveImageVisible);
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

        // A click with no view model set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(viewArg0);
        }
    }
    public static ViewMenuSaveBudgetBinding bind(View root, DataBindingComponent bindingComponent) {
        // A missing tag also fails here, because equals returns false for a null argument.
        if (!"layout/view_menu_save_budget_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewMenuSaveBudgetBinding(bindingComponent, root);
    }
}
