/*
 * Binds an expense category card item to its views. One expanded boolean and its negation show
 * either the expand icon or the arrow, a hidden flag drives a divider and a hint, and highlight
 * and checked drive the root overlay. Three strings fill the pie chart label, the title and the
 * hint. A list, a count and a non-observable info object configure the recycler list, while a
 * second list feeds the pie chart. Notifications and setItem() only set bits in mDirtyFlags;
 * executeBindings() takes and clears them, re-reads the matching fields and updates the views.
 * Checked changes return to the item through overlayCallback.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.BudgetBindingAdapters;
import com.selravo.wjz.budget.binding.BudgetListBindingAdapter;
import com.selravo.wjz.budget.model.catelog.ExpenseCatelogInfo;
import com.selravo.wjz.home.binding.HomeBindingAdapter;
import com.selravo.wjz.home.card.item.ExpenseCatelogCard;
import com.selravo.wjz.home.data.catelog.ExpenseCatelogEntry;
import com.selravo.wjz.home.widget.CustomPieChartLayout;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Binding for the layout view_rv_item_card_expense_catelog.
 */
public class ExpenseCatelogCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views that have ids but no bound expressions go to slots 8 to 11; nothing is included,
     * so sIncludes is null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ly_title, 8);
        sViewsWithIds.put(R.id.iv_title_divider, 9);
        sViewsWithIds.put(R.id.ly_bottom, 10);
        sViewsWithIds.put(R.id.view_overflow, 11);
    }

    /**
     * Gets the hidden flag for visibility under mask 3088 and the summary text under mask 3136, so
     * each of those changes touches only its own aspect.
     */
    private final TextView textHint;
    public final View viewDivider;
    /**
     * Receives the expanded value itself, while ivExpand receives its negation, so the two always
     * flip together.
     */
    private final ImageView ivArrow;
    /**
     * May be null, in which case count stays 0, flags stay false, strings, lists and catelogInfo
     * stay null, and overlayCallback writes nothing.
     */
    private ExpenseCatelogCard item;
    // Writes the overlay's checked state back into the item (two-way binding)
    private InverseBindingListener overlayCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean selectedValue = ViewBindingAdapter.isChecked(ExpenseCatelogCardBinding.this.overlayLayout);
            ExpenseCatelogCard item = ExpenseCatelogCardBinding.this.item;
            if (item != null) {
                ObservableBoolean itemChecked = item.getChecked();
                if (itemChecked != null) {
                    itemChecked.set(selectedValue);
                }
            }
        }
    };
    public final RelativeLayout bottomLayout;
    public final ImageView ivExpand;
    public final ImageView ivIcon;
    public final RecyclerView recyclerList;
    public final OverlayRelativeLayout overlayLayout;
    /**
     * Bit layout: 0x1 name, 0x2 title, 0x4 checked, 0x8 highlight, 0x10 hidden, 0x20 count, 0x40
     * summary, 0x80 catelogs, 0x100 expanded and 0x200 children, one for each local id 0 to 9;
     * then 0x400 for a new item and 0x800 for a full rebind. The invalidateAll() call in the
     * constructor overwrites the initial value.
     */
    private long mDirtyFlags = -1;
    public final CustomPieChartLayout pieChart;
    public final RelativeLayout titleLayout;
    public final TextView textTitle;
    public final View viewOverflow;

    public ExpenseCatelogCardBinding(DataBindingComponent bindingComponent, View root) {
        // Ten local observable ids, 0 to 9, matching the cases in onFieldChange.
        super(bindingComponent, root, 10);
        // Twelve slots: slot 0 is the root overlay, slots 1 to 7 are the bound views, whose tags
        // are cleared, and slots 8 to 11 are the id-only views, which keep their tags.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivExpand = ((ImageView) bindings[4]);
        this.ivExpand.setTag(null);
        this.ivIcon = ((ImageView) bindings[9]);
        this.viewDivider = ((View) bindings[2]);
        this.viewDivider.setTag(null);
        this.bottomLayout = ((RelativeLayout) bindings[10]);
        this.overlayLayout = ((OverlayRelativeLayout) bindings[0]);
        this.overlayLayout.setTag(null);
        this.titleLayout = ((RelativeLayout) bindings[8]);
        this.textHint = ((TextView) bindings[3]);
        this.textHint.setTag(null);
        this.ivArrow = ((ImageView) bindings[7]);
        this.ivArrow.setTag(null);
        this.recyclerList = ((RecyclerView) bindings[6]);
        this.recyclerList.setTag(null);
        this.textTitle = ((TextView) bindings[1]);
        this.textTitle.setTag(null);
        this.viewOverflow = ((View) bindings[11]);
        this.pieChart = ((CustomPieChartLayout) bindings[5]);
        this.pieChart.setTag(null);
        setRootTag(root);
        // Requests the first full pass, so the views are filled and the checked listener is
        // attached before any item arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        // Only 0x800 is set, and every mask in executeBindings() includes it, so all fields are
        // read again.
        synchronized (this) {
            // 0x800 marks a full rebind, including the overlay listener
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings() has taken the flags; any bit counts, including a bare 0x400
        // or 0x800.
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 10 is accepted; other ids return false and nothing is stored.
            case 10:
                setItem((ExpenseCatelogCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * 0x400 is part of every field mask, so all ten observables and catelogInfo are re-read and
     * re-registered on the next pass. catelogInfo has no local id, so this method and
     * invalidateAll() are the only ways it is refreshed.
     */
    public void setItem(ExpenseCatelogCard Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids must match the ones executeBindings() passes: 1 is the item's title field, 2 is
        // getChecked() and 3 is highlight, whatever the handler names say. Unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeItemName((ObservableString) object, fieldId);
            case 1:
                return onChangeItemSubtitle((ObservableString) object, fieldId);
            case 2:
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeItemEditable((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeItemHidden((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeItemCount((ObservableInt) object, fieldId);
            case 6:
                return onChangeItemSummary((ObservableString) object, fieldId);
            case 7:
                return onChangeItemCatelogs((ObservableList) object, fieldId);
            case 8:
                return onChangeItemExpanded((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeItemChildren((ObservableList) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets this handler's bit and returns true; other field ids return false. The
     * nine handlers below follow the same rule with bits 0x2 to 0x200.
     */
    private boolean onChangeItemName(ObservableString ItemName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemSubtitle(ObservableString ItemSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemSelected(ObservableBoolean ItemSelected, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemEditable(ObservableBoolean ItemEditable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x8;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemHidden(ObservableBoolean ItemHidden, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x10;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x20;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemSummary(ObservableString ItemSummary, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x40;
                }
                return true;
        }
        return false;
    }

    /**
     * A notification with field id 0 sets 0x80, so setCatelogs receives the list again on the next
     * pass.
     */
    private boolean onChangeItemCatelogs(ObservableList<ExpenseCatelogEntry> ItemCatelogs, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x80;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemExpanded(ObservableBoolean ItemExpanded, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x100;
                }
                return true;
        }
        return false;
    }

    /**
     * A notification with field id 0 sets 0x200, so the pie chart entries are pushed again on the
     * next pass.
     */
    private boolean onChangeItemChildren(ObservableList<ExpenseCatelogEntry> ItemChildren, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x200;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing happen in one locked step, so bits set while this pass runs trigger
        // a further pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the item or one of its fields is null.
        int itemCount = 0;
        ObservableString itemName = null;
        boolean itemChecked = false;
        ObservableList<ExpenseCatelogEntry> itemChildren = null;
        boolean itemCollapsed = false;
        boolean itemExpandedValue = false;
        ObservableList<ExpenseCatelogEntry> itemCatelogs = null;
        boolean itemHidden = false;
        ObservableString itemTitle = null;
        ExpenseCatelogCard item = this.item;
        ExpenseCatelogInfo itemInfo = null;
        ObservableString itemSummary = null;
        boolean itemHighlight = false;
        // 4095 covers all twelve bits; with none of them set, nothing is read.
        if ((4095 & dirtyFlags) != 0) {
            // Shared by the name, title and summary branches; each branch assigns it in both arms
            // before registering, so a value from an earlier branch never leaks into a later one.
            ObservableString stringField;
            // Each read mask is 0xC00 plus one field bit. Example: an expanded change alone gives
            // 0x100. Only 3328 & 0x100 is non-zero, so only the expanded field is read and only
            // ivExpand and ivArrow are updated.
            if ((3073 & dirtyFlags) != 0) {
                if (item != null) {
                    stringField = item.name;
                    itemName = stringField;
                } else {
                    stringField = null;
                    itemName = stringField;
                }
                updateRegistration(0, stringField);
            }
            if ((3074 & dirtyFlags) != 0) {
                if (item != null) {
                    stringField = item.title;
                    itemTitle = stringField;
                } else {
                    stringField = null;
                    itemTitle = stringField;
                }
                updateRegistration(1, stringField);
            }
            if ((3076 & dirtyFlags) != 0) {
                ObservableBoolean checkedField;
                if (item != null) {
                    checkedField = item.getChecked();
                } else {
                    checkedField = null;
                }
                updateRegistration(2, checkedField);
                if (checkedField != null) {
                    itemChecked = checkedField.get();
                }
            }
            // Plain field with no registration: later changes to it inside the item are not
            // noticed until setItem() or invalidateAll().
            if ((3072 & dirtyFlags) != 0) {
                if (item != null) {
                    itemInfo = item.catelogInfo;
                }
            }
            if ((3080 & dirtyFlags) != 0) {
                ObservableBoolean highlightField;
                if (item != null) {
                    highlightField = item.highlight;
                } else {
                    highlightField = null;
                }
                updateRegistration(3, highlightField);
                if (highlightField != null) {
                    itemHighlight = highlightField.get();
                }
            }
            if ((3088 & dirtyFlags) != 0) {
                ObservableBoolean hiddenField;
                if (item != null) {
                    hiddenField = item.hidden;
                } else {
                    hiddenField = null;
                }
                updateRegistration(4, hiddenField);
                if (hiddenField != null) {
                    itemHidden = hiddenField.get();
                }
            }
            if ((3104 & dirtyFlags) != 0) {
                ObservableInt countField;
                if (item != null) {
                    countField = item.count;
                } else {
                    countField = null;
                }
                updateRegistration(5, countField);
                if (countField != null) {
                    itemCount = countField.get();
                }
            }
            if ((3136 & dirtyFlags) != 0) {
                if (item != null) {
                    stringField = item.summary;
                    itemSummary = stringField;
                } else {
                    stringField = null;
                    itemSummary = stringField;
                }
                updateRegistration(6, stringField);
            }
            if ((3200 & dirtyFlags) != 0) {
                if (item != null) {
                    itemCatelogs = item.catelogs;
                } else {
                    itemCatelogs = null;
                }
                updateRegistration(7, itemCatelogs);
            }
            if ((3328 & dirtyFlags) != 0) {
                ObservableBoolean expandedField;
                if (item != null) {
                    expandedField = item.expanded;
                } else {
                    expandedField = null;
                }
                updateRegistration(8, expandedField);
                if (expandedField != null) {
                    itemExpandedValue = expandedField.get();
                }
                // With a null item or a null field, expanded stays false, so collapsed becomes
                // true and ivExpand gets true.
                itemCollapsed = !itemExpandedValue;
            }
            if ((3584 & dirtyFlags) != 0) {
                if (item != null) {
                    itemChildren = item.children;
                } else {
                    itemChildren = null;
                }
                updateRegistration(9, itemChildren);
            }
        }
        if ((3328 & dirtyFlags) != 0) {
            ViewBindingAdapter.setVisible(this.ivExpand, itemCollapsed);
            ViewBindingAdapter.setVisible(this.ivArrow, itemExpandedValue);
        }
        if ((3088 & dirtyFlags) != 0) {
            ViewBindingAdapter.setVisible(this.viewDivider, itemHidden);
            ViewBindingAdapter.setVisible(this.textHint, itemHidden);
        }
        if ((3080 & dirtyFlags) != 0) {
            HomeBindingAdapter.setOverlayHighlight(this.overlayLayout, itemHighlight);
        }
        if ((3076 & dirtyFlags) != 0) {
            ViewBindingAdapter.setChecked(this.overlayLayout, itemChecked);
        }
        // Attached only on full passes; the callback looks up this.item when it fires, so
        // replacing the item needs no re-attachment.
        if ((2048 & dirtyFlags) != 0) {
            ViewBindingAdapter.setCheckedListener(this.overlayLayout, this.overlayCallback);
        }
        if ((3136 & dirtyFlags) != 0) {
            BudgetBindingAdapters.setObservableText(this.textHint, itemSummary);
        }
        // On a full pass the recycler gets the info, then the catelog list, then the count, in
        // that order; a single field change calls only its own adapter.
        if ((3072 & dirtyFlags) != 0) {
            BudgetListBindingAdapter.setCatelogInfo(this.recyclerList, itemInfo);
        }
        if ((3200 & dirtyFlags) != 0) {
            BudgetListBindingAdapter.setCatelogs(this.recyclerList, itemCatelogs);
        }
        if ((3104 & dirtyFlags) != 0) {
            BudgetListBindingAdapter.setItemCount(this.recyclerList, itemCount);
        }
        if ((3074 & dirtyFlags) != 0) {
            BudgetBindingAdapters.setObservableText(this.textTitle, itemTitle);
        }
        // The name string goes to the pie chart as text, and the children list goes to it as
        // entries, each under its own bit.
        if ((3073 & dirtyFlags) != 0) {
            HomeBindingAdapter.setPieChartText(this.pieChart, itemName);
        }
        if ((3584 & dirtyFlags) != 0) {
            HomeBindingAdapter.setPieChartEntries(this.pieChart, itemChildren);
        }
    }

    public static ExpenseCatelogCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, null included, throws
        // with that tag in the message.
        if ("layout/view_rv_item_card_expense_catelog_0".equals(view.getTag())) {
            return new ExpenseCatelogCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
