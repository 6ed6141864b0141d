/*
 * Binds one card item's observable fields to the views of a trend card. The expanded flag drives
 * an action icon, a disabled flag drives a divider and a hint line, and highlight and checked
 * drive the root overlay. Two strings fill the title and the hint, and a point value feeds the
 * line chart. Field notifications and setItem() only set bits in mDirtyFlags and request a rebind;
 * executeBindings() later takes and clears those bits, re-reads and re-registers just the fields
 * whose masks match, and pushes the values to the views. The overlay's checked state returns to
 * the item through overlayCallback.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.BudgetBindingAdapters;
import com.selravo.wjz.home.binding.HomeBindingAdapter;
import com.selravo.wjz.home.card.item.ConsumeTredCard;
import com.selravo.wjz.home.data.ConsumeTrendPoint;
import com.selravo.wjz.home.widget.CustomLineChartLayout;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Binding for the layout view_rv_item_card_consume_trend.
 */
public class ConsumeTrendCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views that have ids but no bound expressions are placed by mapBindings at slots 6, 7
     * and 8. No other layouts are included, so sIncludes stays null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ly_title, 6);
        sViewsWithIds.put(R.id.iv_title_divider, 7);
        sViewsWithIds.put(R.id.ly_bottom, 8);
    }

    /**
     * Touched by two masks in executeBindings(): 400 passes it the disabled flag for visibility
     * and 416 sets the subtitle text, so a change to either one updates only its own aspect.
     */
    private final TextView textHint;
    public final LinearLayout bottomLayout;
    public final View viewDivider;
    /**
     * May be null, in which case executeBindings() leaves every value at false or null and
     * overlayCallback writes nothing. It is read once per pass into a local, so one pass sees a
     * single item.
     */
    private ConsumeTredCard item;
    // Writes the overlay's checked state back into the item (two-way binding)
    private InverseBindingListener overlayCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkedValue = ViewBindingAdapter.isChecked(ConsumeTrendCardBinding.this.overlayLayout);
            ConsumeTredCard item = ConsumeTrendCardBinding.this.item;
            // A toggle that arrives with no item or no checked field is dropped rather than
            // stored.
            if (item != null) {
                ObservableBoolean itemChecked = item.getChecked();
                if (itemChecked != null) {
                    itemChecked.set(checkedValue);
                }
            }
        }
    };
    public final OverlayRelativeLayout overlayLayout;
    /**
     * Bit layout: 0x1 expanded, 0x2 title, 0x4 checked, 0x8 highlight, 0x10 disabled, 0x20
     * subtitle and 0x40 points, which are local ids 0 to 6 as powers of two; then 0x80 for a new
     * item and 0x100 for a full rebind. The constructor's invalidateAll() replaces the initial
     * value with 0x100.
     */
    private long mDirtyFlags = -1;
    public final ImageView ivAction;
    public final ImageView ivIcon;
    public final CustomLineChartLayout lineChart;
    public final RelativeLayout titleLayout;
    public final TextView textTitle;

    public ConsumeTrendCardBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the count of local observable ids, 0..6, dispatched in onFieldChange.
        super(bindingComponent, root, 7);
        // Nine slots: slot 0 is the root overlay, slots 1 to 5 are the bound views, whose tags are
        // cleared once they are mapped, and slots 6 to 8 come from sViewsWithIds and keep their
        // tags.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAction = ((ImageView) bindings[4]);
        this.ivAction.setTag(null);
        this.ivIcon = ((ImageView) bindings[7]);
        this.viewDivider = ((View) bindings[2]);
        this.viewDivider.setTag(null);
        this.bottomLayout = ((LinearLayout) bindings[8]);
        this.overlayLayout = ((OverlayRelativeLayout) bindings[0]);
        this.overlayLayout.setTag(null);
        this.titleLayout = ((RelativeLayout) bindings[6]);
        this.textHint = ((TextView) bindings[3]);
        this.textHint.setTag(null);
        this.textTitle = ((TextView) bindings[1]);
        this.textTitle.setTag(null);
        this.lineChart = ((CustomLineChartLayout) bindings[5]);
        this.lineChart.setTag(null);
        // The root is tagged for this binding before invalidateAll() requests the first full pass,
        // so every view is filled once even if setItem() is never called.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Setting only 0x100 is enough, because every mask tested in executeBindings() includes
        // that bit, so each field is read again.
        synchronized (this) {
            // 0x100 marks a full rebind, including the overlay listener
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still set, i.e. before executeBindings() has taken and
        // cleared the flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted and routed to setItem(); any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                setItem((ConsumeTredCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Every field mask in executeBindings() contains 0x80, so the next pass re-reads all seven
     * fields of the new item and re-registers them. The checked listener is not attached again
     * here, because it needs bit 0x100 alone and reads this.item when it fires.
     */
    public void setItem(ConsumeTredCard Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id the field was passed under in executeBindings(). Ids
        // outside 0..6 return false.
        switch (localFieldId) {
            case 0:
                return onChangeItemExpanded((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItemTitle((ObservableString) object, fieldId);
            case 2:
                return onChangeItemChecked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeItemHighlight((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeItemDisabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeItemSubtitle((ObservableString) object, fieldId);
            case 6:
                return onChangeItemPoints((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets the bit and returns true; any other field id returns false and
     * schedules nothing. The six handlers below follow the same rule, each with its own bit from
     * 0x2 to 0x40.
     */
    private boolean onChangeItemExpanded(ObservableBoolean ItemExpanded, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemTitle(ObservableString ItemTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemChecked(ObservableBoolean ItemChecked, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemHighlight(ObservableBoolean ItemHighlight, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x8;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemDisabled(ObservableBoolean ItemDisabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x10;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemSubtitle(ObservableString ItemSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x20;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemPoints(ObservableField<ConsumeTrendPoint> ItemPoints, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x40;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed in one locked step, so a change that lands during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableString itemSubtitle = null;
        boolean itemHighlight = false;
        ConsumeTrendPoint itemPoints = null;
        ObservableString itemTitle = null;
        ConsumeTredCard item = this.item;
        boolean itemChecked = false;
        boolean itemExpandedValue = false;
        boolean itemDisabled = false;
        // 511 covers all nine bits; with none of them set, no field is read.
        if ((511 & dirtyFlags) != 0) {
            // Each read mask is 0x180 plus one field bit. Example: a title change alone gives
            // dirtyFlags 0x2. Then 385 & 2 is 0, so expanded is skipped, and 386 & 2 is 2, so only
            // the title is re-read and later only textTitle is updated.
            if ((385 & dirtyFlags) != 0) {
                ObservableBoolean itemExpanded;
                if (item != null) {
                    itemExpanded = item.expanded;
                } else {
                    itemExpanded = null;
                }
                // Passed under local id 0 even when null, the id that onFieldChange sends to
                // onChangeItemExpanded.
                updateRegistration(0, itemExpanded);
                if (itemExpanded != null) {
                    itemExpandedValue = itemExpanded.get();
                }
            }
            if ((386 & dirtyFlags) != 0) {
                ObservableString titleField;
                if (item != null) {
                    titleField = item.title;
                    itemTitle = titleField;
                } else {
                    titleField = null;
                    itemTitle = titleField;
                }
                updateRegistration(1, titleField);
            }
            if ((388 & dirtyFlags) != 0) {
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
            if ((392 & dirtyFlags) != 0) {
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
            if ((400 & dirtyFlags) != 0) {
                ObservableBoolean disabledField;
                if (item != null) {
                    disabledField = item.disabled;
                } else {
                    disabledField = null;
                }
                updateRegistration(4, disabledField);
                if (disabledField != null) {
                    itemDisabled = disabledField.get();
                }
            }
            if ((416 & dirtyFlags) != 0) {
                ObservableString subtitleField;
                if (item != null) {
                    subtitleField = item.subtitle;
                    itemSubtitle = subtitleField;
                } else {
                    subtitleField = null;
                    itemSubtitle = subtitleField;
                }
                updateRegistration(5, subtitleField);
            }
            // Only the current point value is handed on. A new value set on the same field comes
            // back through local id 6 and bit 0x40.
            if ((448 & dirtyFlags) != 0) {
                ObservableField<ConsumeTrendPoint> pointsField;
                if (item != null) {
                    pointsField = item.points;
                } else {
                    pointsField = null;
                }
                updateRegistration(6, pointsField);
                if (pointsField != null) {
                    itemPoints = pointsField.get();
                }
            }
        }
        // Views are updated with the same masks used for reading, so no view receives a default
        // false or null left over from a skipped read.
        if ((385 & dirtyFlags) != 0) {
            ViewBindingAdapter.setVisible(this.ivAction, itemExpandedValue);
        }
        if ((400 & dirtyFlags) != 0) {
            ViewBindingAdapter.setVisible(this.viewDivider, itemDisabled);
            ViewBindingAdapter.setVisible(this.textHint, itemDisabled);
        }
        if ((392 & dirtyFlags) != 0) {
            HomeBindingAdapter.setOverlayHighlight(this.overlayLayout, itemHighlight);
        }
        if ((388 & dirtyFlags) != 0) {
            ViewBindingAdapter.setChecked(this.overlayLayout, itemChecked);
        }
        // Attached only on passes that carry 0x100, that is after invalidateAll(). The callback
        // reads this.item each time it fires, so it stays valid across setItem() calls.
        if ((256 & dirtyFlags) != 0) {
            ViewBindingAdapter.setCheckedListener(this.overlayLayout, this.overlayCallback);
        }
        if ((416 & dirtyFlags) != 0) {
            BudgetBindingAdapters.setObservableText(this.textHint, itemSubtitle);
        }
        if ((386 & dirtyFlags) != 0) {
            BudgetBindingAdapters.setObservableText(this.textTitle, itemTitle);
        }
        if ((448 & dirtyFlags) != 0) {
            // A null item or a null points field sends null to the chart.
            HomeBindingAdapter.setLineChartData(this.lineChart, itemPoints);
        }
    }

    public static ConsumeTrendCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check limits bind() to a root inflated from this layout; any other tag, null
        // included, throws.
        if ("layout/view_rv_item_card_consume_trend_0".equals(view.getTag())) {
            return new ConsumeTrendCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
