/*
 * Renders a shopping list row from ShopListItemVM: the name, price and tips texts with their
 * colors, the price text size, the tips visibility, the check box image and whether the row is
 * clickable. Field listeners, setViewModel and invalidateAll only set bits in mDirtyFlags under
 * the lock and request a rebind. executeBindings then reads each changed field of the current
 * model, moves that field's listener to the current field object, and writes the views afterwards.
 * Bits 1 to 1024 stand for fields, 2048 for a new model and 4096 for a full rebind.
 */
package com.selravo.wjz.databinding;

import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

/**
 * Binds one shop list row to a ShopListItemVM. Each of the eleven observable fields owns one dirty
 * bit, and executeBindings() only writes the views whose bits are set. A new field needs its
 * handler bit, its read mask and its write mask kept in step.
 */
public class ShopListItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView checkBox;
    public final LinearLayout llCenter;
    private ShopListItemVM viewModel;
    /**
     * This is the root row. It is private, and it gets the same clickable value as
     * clickableLayout.
     */
    private final RelativeLayout itemLayout;
    /**
     * The tips view takes its text, color and visibility from three separate fields, each with its
     * own dirty bit.
     */
    private final TextView tipsText;
    public final RelativeLayout clickableLayout;
    public final TextView priceText;
    public final TextView nameText;
    // one bit per observable field, then the view model variable and a full rebind
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // llCenter has no binding tag, so it is found by id and placed at index 6 of the mapped
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCenter, 6);
    }

    public ShopListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves eleven listener slots, one for each localFieldId from 0 to 10. mapBindings
        // fills seven view entries, indices 0 to 6.
        super(bindingComponent, root, 11);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkBox = (ImageView) bindings[2];
        this.checkBox.setTag(null);
        // Because llCenter was found by id, it keeps its tag, unlike the tagged views around it.
        this.llCenter = (LinearLayout) bindings[6];
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.tipsText = (TextView) bindings[4];
        this.tipsText.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. Bit 4096 alone already selects every view in
            // executeBindings(), because each mask there includes it.
            this.mDirtyFlags = 4096;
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
            // BR.viewModel is the only variable accepted. Anything else returns false and leaves
            // the binding untouched.
            case BR.viewModel:
                setViewModel((ShopListItemVM) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(ShopListItemVM viewModel) {
        // The field is stored before the bit is set, so the pass the bit triggers sees the new
        // model. The assignment sits outside the lock; executeBindings() reads it once into a
        // local.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2048 is in every mask, so a new model rewrites all bound views. No listener is
            // put on the model object itself, so only the eleven fields report changes.
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId must match the first argument given to updateRegistration in
        // executeBindings(): 0 is price text and 10 is name color. An id not listed returns false.
        switch (localFieldId) {
            case 0:
                return onPriceTextChange((android.databinding.ObservableField) object, fieldId);
            case 1:
                return onRecordedChange((android.databinding.ObservableField) object, fieldId);
            case 2:
                return onShowTipsChange((android.databinding.ObservableField) object, fieldId);
            case 3:
                return onPriceColorChange((ObservableInt) object, fieldId);
            case 4:
                return onTipsChange((android.databinding.ObservableField) object, fieldId);
            case 5:
                return onClickableChange((android.databinding.ObservableField) object, fieldId);
            case 6:
                return onTipsColorChange((ObservableInt) object, fieldId);
            case 7:
                return onNameChange((android.databinding.ObservableField) object, fieldId);
            case 8:
                return onCheckedChange((android.databinding.ObservableField) object, fieldId);
            case 9:
                return onPriceTextSizeChange((ObservableInt) object, fieldId);
            case 10:
                return onNameColorChange((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the whole-value change that an ObservableField reports. Any other id is ignored
     * and returns false, so no rebind follows.
     */
    private boolean onPriceTextChange(android.databinding.ObservableField<String> obj, int fieldId) {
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
     * Bit 2 feeds only whether priceText is clickable.
     */
    private boolean onRecordedChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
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
     * Bit 4 feeds only the visibility of tipsText.
     */
    private boolean onShowTipsChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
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
     * Bit 8 feeds only the text color of priceText.
     */
    private boolean onPriceColorChange(ObservableInt obj, int fieldId) {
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

    /**
     * Bit 16 feeds only the text of tipsText.
     */
    private boolean onTipsChange(android.databinding.ObservableField<String> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 32 feeds the clickable state of both the root row and clickableLayout.
     */
    private boolean onClickableChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 64 feeds only the text color of tipsText.
     */
    private boolean onTipsColorChange(ObservableInt obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 128 feeds only the text of nameText.
     */
    private boolean onNameChange(android.databinding.ObservableField<String> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 256 feeds only the check box image.
     */
    private boolean onCheckedChange(android.databinding.ObservableField<Boolean> obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 512 feeds only the text size of priceText.
     */
    private boolean onPriceTextSizeChange(ObservableInt obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 1024 feeds only the text color of nameText.
     */
    private boolean onNameColorChange(ObservableInt obj, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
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
            // Reading and clearing the flags under the lock means a change during this pass sets
            // new bits for the next pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewModelTipsVisibility = 0;
        boolean viewModelClickableGet = false;
        int viewModelPriceColorValueGet = 0;
        String viewModelTipsGet = null;
        int viewModelTipsColorValueGet = 0;
        String viewModelPriceTextGet = null;
        android.databinding.ObservableField<String> viewModelPriceText = null;
        android.databinding.ObservableField<Boolean> viewModelRecorded = null;
        android.databinding.ObservableField<String> viewModelName = null;
        android.databinding.ObservableField<String> viewModelTips = null;
        String viewModelNameGet = null;
        android.databinding.ObservableField<Boolean> viewModelShowTips = null;
        android.databinding.ObservableField<Boolean> viewModelClickable = null;
        ObservableInt viewModelPriceColorValue = null;
        android.databinding.ObservableField<Boolean> viewModelChecked = null;
        int viewModelPriceTextSizeValueGet = 0;
        boolean viewModelCheckedGet = false;
        boolean viewModelRecordedGet = false;
        Drawable checkBoxJavaLangObjectNullCheckBoxPressedCheckBox = null;
        ObservableInt viewModelNameColorValue = null;
        int viewModelNameColorValueGet = 0;
        boolean viewModelShowTipsGet = false;
        // The model is read once into a local, so every block in this pass sees the same model
        // even if setViewModel runs meanwhile.
        ShopListItemVM viewModel = this.viewModel;
        ObservableInt viewModelPriceTextSizeValue = null;
        ObservableInt viewModelTipsColorValue = null;
        // Mask 8191 covers bits 1 through 4096. Each inner mask is 6144 (new model plus full
        // rebind) plus one field bit. Example: a new name sets 128, so only mask 6272 matches,
        // name is read and only the text of nameText is written.
        if ((8191 & dirtyFlags) != 0) {
            if ((6145 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPriceText = viewModel.priceText;
                }
                // Re-registering moves the listener to the field object of the current model. With
                // a null model the slot is emptied and priceText is written as null.
                updateRegistration(0, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGet = viewModelPriceText.get();
                }
            }
            if ((6146 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelRecorded = viewModel.recorded;
                }
                updateRegistration(1, viewModelRecorded);
                // safeUnbox turns a null Boolean into false, whether it comes from a null model, a
                // null field or an unset value. In that case priceText is made unclickable.
                viewModelRecordedGet = android.databinding.DynamicUtil.safeUnbox(viewModelRecorded != null ? viewModelRecorded.get() : null);
            }
            if ((6148 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelShowTips = viewModel.showTips;
                }
                updateRegistration(2, viewModelShowTips);
                viewModelShowTipsGet = android.databinding.DynamicUtil.safeUnbox(viewModelShowTips != null ? viewModelShowTips.get() : null);
                if ((6148 & dirtyFlags) != 0) {
                    if (viewModelShowTipsGet) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a null or false showTips hides the
                // tips.
                viewModelTipsVisibility = viewModelShowTipsGet ? 0 : 8;
            }
            if ((6152 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPriceColorValue = viewModel.priceColorValue;
                }
                updateRegistration(3, viewModelPriceColorValue);
                if (viewModelPriceColorValue != null) {
                    // When the field or the model is null, the color stays 0, which as an ARGB
                    // color is fully transparent.
                    viewModelPriceColorValueGet = viewModelPriceColorValue.get();
                }
            }
            if ((6160 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTips = viewModel.tips;
                }
                updateRegistration(4, viewModelTips);
                if (viewModelTips != null) {
                    viewModelTipsGet = viewModelTips.get();
                }
            }
            if ((6176 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelClickable = viewModel.clickable;
                }
                updateRegistration(5, viewModelClickable);
                viewModelClickableGet = android.databinding.DynamicUtil.safeUnbox(viewModelClickable != null ? viewModelClickable.get() : null);
            }
            if ((6208 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTipsColorValue = viewModel.tipsColorValue;
                }
                updateRegistration(6, viewModelTipsColorValue);
                if (viewModelTipsColorValue != null) {
                    viewModelTipsColorValueGet = viewModelTipsColorValue.get();
                }
            }
            if ((6272 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                updateRegistration(7, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((6400 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelChecked = viewModel.checked;
                }
                updateRegistration(8, viewModelChecked);
                viewModelCheckedGet = android.databinding.DynamicUtil.safeUnbox(viewModelChecked != null ? viewModelChecked.get() : null);
                if ((6400 & dirtyFlags) != 0) {
                    if (viewModelCheckedGet) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // The image is looked up from resources on every pass that hits mask 6400. It is
                // the pressed image when checked is true and the normal image otherwise, including
                // when the field is null.
                checkBoxJavaLangObjectNullCheckBoxPressedCheckBox = viewModelCheckedGet ? getDrawableFromResource(this.checkBox, R.drawable.cb_item_shoplist_pressed) : getDrawableFromResource(this.checkBox, R.drawable.cb_item_shoplist_normal);
            }
            if ((6656 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPriceTextSizeValue = viewModel.priceTextSize;
                }
                updateRegistration(9, viewModelPriceTextSizeValue);
                if (viewModelPriceTextSizeValue != null) {
                    viewModelPriceTextSizeValueGet = viewModelPriceTextSizeValue.get();
                }
            }
            if ((7168 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelNameColorValue = viewModel.nameColorValue;
                }
                updateRegistration(10, viewModelNameColorValue);
                if (viewModelNameColorValue != null) {
                    viewModelNameColorValueGet = viewModelNameColorValue.get();
                }
            }
        }
        // Each write uses the same mask as its read block, so no view is written from a value
        // whose block was skipped.
        if ((6400 & dirtyFlags) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkBox, checkBoxJavaLangObjectNullCheckBoxPressedCheckBox);
        }
        if ((6176 & dirtyFlags) != 0) {
            // One value drives both the root row and the inner clickable layout.
            boolean clickable = viewModelClickableGet;
            this.itemLayout.setClickable(clickable);
            this.clickableLayout.setClickable(clickable);
        }
        if ((6160 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, viewModelTipsGet);
        }
        if ((6208 & dirtyFlags) != 0) {
            this.tipsText.setTextColor(viewModelTipsColorValueGet);
        }
        if ((6148 & dirtyFlags) != 0) {
            this.tipsText.setVisibility(viewModelTipsVisibility);
        }
        if ((6146 & dirtyFlags) != 0) {
            // recorded controls only whether priceText accepts clicks, not what it shows.
            this.priceText.setClickable(viewModelRecordedGet);
        }
        if ((6145 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelPriceTextGet);
        }
        if ((6152 & dirtyFlags) != 0) {
            this.priceText.setTextColor(viewModelPriceColorValueGet);
        }
        if ((6656 & dirtyFlags) != 0) {
            // The int widens to the float overload of setTextSize, which takes scaled pixels. A
            // missing field gives a size of 0.
            this.priceText.setTextSize(viewModelPriceTextSizeValueGet);
        }
        if ((6272 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        if ((7168 & dirtyFlags) != 0) {
            this.nameText.setTextColor(viewModelNameColorValueGet);
        }
    }

    public static ShopListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, or none, throws an exception
        // that shows the tag it found.
        if ("layout/item_shoplist_layout_0".equals(view.getTag())) {
            return new ShopListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
