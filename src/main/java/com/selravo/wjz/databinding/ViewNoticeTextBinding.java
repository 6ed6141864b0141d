/*
 * Binds a notice bar to a NoticeItem. The item's visible observable shows or hides the whole root
 * layout, its text observable is handed to the marquee view, and a click on the close image goes
 * to the item's onClick. mDirtyFlags holds pending work as bits: 0x1 for visible, 0x2 for text,
 * 0x4 for a new item and 0x8 for a full refresh. Setters and field callbacks set bits and request
 * a rebind, and executeBindings takes the bits, re-registers the observables it reads and updates
 * only the views whose masks match.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.home.viewmodel.NoticeItem;
import com.selravo.wjz.ui.view.MarqueeView;
import com.lanrovan.wjz.databinding.ObservableString;

public class ViewNoticeTextBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings is given no included layouts and no id table.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final RelativeLayout rootLayout;
    private final ImageView closeImage;
    private final MarqueeView marqueeView;
    // variables
    private NoticeItem mViewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    // OnClickListener Callbacks
    private final View.OnClickListener mCallback1;

    public ViewNoticeTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for visible and 1 for text.
        super(bindingComponent, root, 2);
        // Maps three views: index 0 is the root layout, 1 the marquee and 2 the close image.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.marqueeView = (MarqueeView) bindings[1];
        this.marqueeView.setTag(null);
        this.closeImage = (ImageView) bindings[2];
        this.closeImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first full bind; the close click listener is only attached under bit 0x8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask executeBindings tests, so every view is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case BR.viewModel :
                    setViewModel((NoticeItem) variable);
                    break;
                default :
                    variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(NoticeItem viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 falls in both 0xd and 0xe, so a new item rereads visible and text and moves both
            // registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is visible and slot 1 is text, matching the updateRegistration calls; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelText((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        // Only fieldId 0 sets a bit; other property ids report no change.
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
        // Takes and clears the bits under the lock, so updates arriving mid-pass are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisible = false;
        ObservableString viewModelText = null;
        NoticeItem viewModel = mViewModel;
        ObservableBoolean viewModelVisibleObservable = null;

        // Example: new text leaves 0x2. 0x2 & 0xd is 0 and 0x2 & 0xe is 2, so only the marquee is
        // rebound and visibility is left alone.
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
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
                // The text observable is only registered, not read. The object itself goes to
                // setMarqueeText, so with no item the marquee gets null.
                updateRegistration(1, viewModelText);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // visible hides or shows the whole notice bar, not just the text.
            CommonBindingAdapters.setVisible(this.rootLayout, viewModelVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CommonBindingAdapters.setMarqueeText(this.marqueeView, viewModelText);
        }
        // The close listener is set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeImage.setOnClickListener(mCallback1);
        }
    }
    // Callback implementations
    @Override
    public final void _internalCallbackOnClick(int flag, View viewArg0) {
        // viewModel
        NoticeItem viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks with no item bound are ignored.
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(viewArg0);
        }
    }
    public static ViewNoticeTextBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root without the expected tag, including one with no tag at all, is rejected before
        // any view is mapped.
        if (!"layout/view_notice_text_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewNoticeTextBinding(bindingComponent, root);
    }
}
