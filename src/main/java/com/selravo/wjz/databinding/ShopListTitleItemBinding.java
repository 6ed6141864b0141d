/*
 * Fills a shopping list section header from ShopListItemHeadVM: the title and subtitle texts, plus
 * the arrow and divider, which are passed through ViewVisibilityAdapter. Field listeners and
 * setViewModel set bits in mDirtyFlags under the lock and ask for a rebind. executeBindings takes
 * those bits, re-reads the matching fields of the current model, moves each listener to the
 * current field object and writes only the affected views. Bits 1, 2, 4 and 8 belong to the four
 * fields, 16 to a new model and 32 to a full rebind.
 */
package com.selravo.wjz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;

public class ShopListTitleItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrow;
    private ShopListItemHeadVM viewModel;
    public final View divider;
    public final ImageView titleDivider;
    private final RelativeLayout rootLayout;
    public final TextView subTitleText;
    public final TextView titleText;
    // one bit per observable field, then the view model variable and a full rebind
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleDivider has no binding tag, so it is found by id at index 5. No value is bound to
        // it.
        sViewsWithIds.put(R.id.iv_title_divider, 5);
    }

    public ShopListTitleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves four listener slots, one for each localFieldId from 0 to 3. mapBindings fills
        // six view entries, indices 0 to 5.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.arrow = (ImageView) bindings[4];
        this.arrow.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitleText = (TextView) bindings[3];
        this.subTitleText.setTag(null);
        // Because titleDivider was found by id, its tag is kept.
        this.titleDivider = (ImageView) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough, since every mask in executeBindings() includes it.
            this.mDirtyFlags = 32;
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
                setViewModel((ShopListItemHeadVM) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(ShopListItemHeadVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new model refreshes all four bindings. The model
            // object itself gets no listener, only its fields do.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids must match the first argument given to updateRegistration in executeBindings();
        // unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onArrowVisibleChange((android.databinding.ObservableField) object, fieldId);
            case 1:
                return onTitleChange((android.databinding.ObservableField) object, fieldId);
            case 2:
                return onSubTitleVisibleChange((android.databinding.ObservableField) object, fieldId);
            case 3:
                return onSubTitleChange((android.databinding.ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-value change that an ObservableField reports. Any other id returns
     * false and schedules nothing.
     */
    private boolean onArrowVisibleChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 2 feeds only the title text.
     */
    private boolean onTitleChange(android.databinding.ObservableField<String> obj, int fieldId) {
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

    /**
     * Bit 4 feeds only the divider passed to ViewVisibilityAdapter.
     */
    private boolean onSubTitleVisibleChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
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

    /**
     * Bit 8 feeds only the subtitle text.
     */
    private boolean onSubTitleChange(android.databinding.ObservableField<String> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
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
            // Reading and clearing the flags in one locked step lets a change during this pass set
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        android.databinding.ObservableField<String> viewModelTitle = null;
        android.databinding.ObservableField<Boolean> viewModelSubTitleVisible = null;
        String viewModelSubTitleGet = null;
        android.databinding.ObservableField<Boolean> viewModelArrowVisible = null;
        boolean viewModelSubTitleVisibleGet = false;
        android.databinding.ObservableField<String> viewModelSubTitle = null;
        boolean viewModelArrowVisibleGet = false;
        ShopListItemHeadVM viewModel = this.viewModel;
        // Each mask is 48 (new model plus full rebind) plus one field bit: 49 for the arrow, 50
        // for the title, 52 for subtitle visibility and 56 for the subtitle. Example: a subtitle
        // change sets 8, so only mask 56 matches and only subTitleText is rewritten.
        if ((63 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelArrowVisible = viewModel.arrow_visible;
                }
                updateRegistration(0, viewModelArrowVisible);
                // A null field or a null model unboxes to false before the value reaches the
                // adapter.
                viewModelArrowVisibleGet = android.databinding.DynamicUtil.safeUnbox(viewModelArrowVisible != null ? viewModelArrowVisible.get() : null);
            }
            if ((50 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((52 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelSubTitleVisible = viewModel.sub_title_visible;
                }
                updateRegistration(2, viewModelSubTitleVisible);
                viewModelSubTitleVisibleGet = android.databinding.DynamicUtil.safeUnbox(viewModelSubTitleVisible != null ? viewModelSubTitleVisible.get() : null);
            }
            if ((56 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelSubTitle = viewModel.subTitle;
                }
                updateRegistration(3, viewModelSubTitle);
                if (viewModelSubTitle != null) {
                    viewModelSubTitleGet = viewModelSubTitle.get();
                }
            }
        }
        if ((49 & dirtyFlags) != 0) {
            ViewVisibilityAdapter.setVisible(this.arrow, viewModelArrowVisibleGet);
        }
        if ((52 & dirtyFlags) != 0) {
            // The divider follows sub_title_visible. Here subTitleText only receives text; its
            // visibility is not set.
            ViewVisibilityAdapter.setVisible(this.divider, viewModelSubTitleVisibleGet);
        }
        if ((56 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, viewModelSubTitleGet);
        }
        if ((50 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }

    public static ShopListTitleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Anything else, including no tag, throws an
        // exception that shows the tag it found.
        if ("layout/item_shoplist_title_0".equals(view.getTag())) {
            return new ShopListTitleItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
