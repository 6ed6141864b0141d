/*
 * Binds a bill-stream card item to a BillStreamCard. The title and amount strings, the visibility
 * of the card body, of the bottom line and of the amount, and the card list's items, flag, add
 * entry and click listeners all come from the card. A click on the footer goes to the card's
 * onClick. Six observables are registered in slots 0 to 5, and each sets one low bit of
 * mDirtyFlags when it changes: 0x1 list flag, 0x2 title, 0x4 card layout visibility, 0x8 bottom
 * visibility, 0x10 amount and 0x20 items. 0x40 marks a new card and 0x80 a full refresh.
 * executeBindings clears the bits, rereads and re-registers each observable whose mask matches,
 * and updates only the affected views. The card layout's visibility also flows back into the card
 * through visibilityListener.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.ItemClickListener;
import com.selravo.wjz.budget.adapter.ItemLongClickListener;
import com.selravo.wjz.budget.adapter.model.ExpenseCatelogInfo;
import com.selravo.wjz.budget.binding.BudgetBindingAdapters;
import com.selravo.wjz.budget.binding.BudgetListBindingAdapter;
import com.selravo.wjz.budget.viewmodel.BudgetPresenter;
import com.selravo.wjz.home.card.model.BillStreamCard;
import com.lanrovan.wjz.databinding.ObservableString;

public class ViewRvItemCardBillStreamBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below: these views have ids but no bindings, and mapBindings
     * places them by id at array indexes 6 to 9.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four ids map to indexes 6, 7, 8 and 9, above the six bound views at 0 to 5, and the
        // constructor reads them from those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_title, 6);
        sViewsWithIds.put(R.id.iv_title_divider, 7);
        sViewsWithIds.put(R.id.line_title, 8);
        sViewsWithIds.put(R.id.line_card_list, 9);
    }

    // views
    public final ImageView titleDivider;
    public final View cardDivider;
    public final View titleLine;
    public final View bottomLine;
    public final RelativeLayout titleLayout;

    private final RelativeLayout cardLayout;
    private final TextView amountText;
    private final LinearLayout footerLayout;
    public final RecyclerView cardList;

    public final TextView titleText;
    // variables
    private BillStreamCard mViewModel;
    private long mDirtyFlags = -1L;

    // OnClickListener Callbacks
    private final View.OnClickListener mCallback1;

    public ViewRvItemCardBillStreamBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable slots, 0 to 5, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 6);
        // Maps 10 views: indexes 0 to 5 are bound views and 6 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Views at 6 to 9 are found by id, so unlike 0 to 5 their tags are not cleared.
        this.titleDivider = (ImageView) bindings[7];
        this.cardDivider = (View) bindings[9];
        this.titleLine = (View) bindings[8];
        this.bottomLine = (View) bindings[2];
        this.bottomLine.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[6];
        this.cardLayout = (RelativeLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.footerLayout = (LinearLayout) bindings[5];
        this.footerLayout.setTag(null);
        this.cardList = (RecyclerView) bindings[4];
        this.cardList.setTag(null);

        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first full bind; it is also the only point where visibilityListener and the footer
        // click listener are attached.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask executeBindings tests (0xff, 0xc0, 0xc1, 0xc2, 0xc4, 0xc8,
                // 0xd0, 0xe0, 0x80), so a full refresh rereads everything and reattaches the
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means some view has not been updated yet.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.viewModel is handled; any other id returns false.
            switch (variableId) {
                case BR.viewModel :
                    setViewModel((BillStreamCard) variable);
                    break;
                default :
                    variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(BillStreamCard viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every mask except the bare 0x80, so a new card rereads all its fields and
            // moves every registration without reattaching listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers follow the updateRegistration calls: 0 list flag, 1 title, 2 card
        // layout visibility, 3 bottom visibility, 4 amount, 5 items. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardListFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitleText((ObservableString) object, fieldId);
            case 2 :
                return onChangeViewModelCardLayoutVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelBottomVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelAmountText((ObservableString) object, fieldId);
            case 5 :
                // Unchecked cast; within this class, slot 5 is only ever registered with
                // viewModel.cardItems.
                return onChangeViewModelCardItems((android.databinding.j<BudgetPresenter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardListFlag(ObservableBoolean ViewModelCardListFlag, int fieldId) {
        // Each of the six handlers sets its bit for fieldId 0 and returns false for any other id.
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
    private boolean onChangeViewModelTitleText(ObservableString ViewModelTitleText, int fieldId) {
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
    private boolean onChangeViewModelCardLayoutVisible(ObservableBoolean ViewModelCardLayoutVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBottomVisible(ObservableBoolean ViewModelBottomVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAmountText(ObservableString ViewModelAmountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCardItems(android.databinding.j<BudgetPresenter> ViewModelCardItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a change made during the pass is left
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCardLayoutVisible = false;
        boolean viewModelBottomVisible = false;
        ExpenseCatelogInfo viewModelCardAddVo = null;
        ObservableString viewModelAmountText = null;
        boolean viewModelCardListFlag = false;
        BillStreamCard viewModel = mViewModel;
        ObservableBoolean viewModelBottomVisibleJavaLangObjectNull = null;
        ObservableString viewModelTitleText = null;
        android.databinding.j<BudgetPresenter> viewModelCardItems = null;
        ObservableBoolean viewModelCardListFlagJavaLangObjectNull = null;
        ItemClickListener<BudgetPresenter> viewModelCardListClickListener = null;
        ObservableBoolean viewModelCardLayoutVisibleJavaLangObjectNull = null;
        ItemLongClickListener<BudgetPresenter> viewModelCardListLongClickListener = null;

        if ((dirtyFlags & 0xffL) != 0) {

                // cardAddVo and the two list listeners are plain fields with no registration, so
                // only a new card (0x40) or a full refresh (0x80) rereads them. With a null card
                // they stay null.
                if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                    // read viewModel.cardAddVo
                    viewModelCardAddVo = viewModel.cardAddVo;
                    // read viewModel.cardListClickListener
                    viewModelCardListClickListener = viewModel.cardListClickListener;
                    // read viewModel.cardListLongClickListener
                    viewModelCardListLongClickListener = viewModel.cardListLongClickListener;
                }

                // Example: the list flag flips and leaves 0x1. Among the later masks only 0xc1
                // matches, so setListFlag runs while the items, listeners and texts are left
                // untouched.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardListFlag
                        viewModelCardListFlagJavaLangObjectNull = viewModel.cardListFlag;
                    }
                    // Runs even with a null card, so slot 0 always follows the current observable
                    // or none.
                    updateRegistration(0, viewModelCardListFlagJavaLangObjectNull);
                    if (viewModelCardListFlagJavaLangObjectNull != null) {
                        // read viewModel.cardListFlag.get()
                        viewModelCardListFlag = viewModelCardListFlagJavaLangObjectNull.get();
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.titleText;
                    }
                    updateRegistration(1, viewModelTitleText);
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardLayoutVisible
                        viewModelCardLayoutVisibleJavaLangObjectNull = viewModel.getCardLayoutVisible();
                    }
                    updateRegistration(2, viewModelCardLayoutVisibleJavaLangObjectNull);
                    if (viewModelCardLayoutVisibleJavaLangObjectNull != null) {
                        viewModelCardLayoutVisible = viewModelCardLayoutVisibleJavaLangObjectNull.get();
                    }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bottomVisible
                        viewModelBottomVisibleJavaLangObjectNull = viewModel.bottomVisible;
                    }
                    updateRegistration(3, viewModelBottomVisibleJavaLangObjectNull);
                    if (viewModelBottomVisibleJavaLangObjectNull != null) {
                        viewModelBottomVisible = viewModelBottomVisibleJavaLangObjectNull.get();
                    }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.amountText;
                    }
                    updateRegistration(4, viewModelAmountText);
                }
                // cardItems is registered as a whole object, and a change to it marks 0x20.
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardItems
                        viewModelCardItems = viewModel.cardItems;
                    }
                    updateRegistration(5, viewModelCardItems);
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // One bottom-visible value drives both the bottom line and the amount text, so they
            // always show or hide together.
            CommonBindingAdapters.setVisible(this.bottomLine, viewModelBottomVisible);
            CommonBindingAdapters.setVisible(this.amountText, viewModelBottomVisible);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // With no card or observable, the card body is bound as not visible.
            CommonBindingAdapters.setVisible(this.cardLayout, viewModelCardLayoutVisible);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on full refresh, and together with the footer click listener.
            CommonBindingAdapters.setVisibleAttrChanged(this.cardLayout, visibilityListener);
            this.footerLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            BudgetBindingAdapters.setText(this.amountText, viewModelAmountText);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The click listener, add entry and long-click listener are set together, in this
            // order, whenever the card is replaced or fully refreshed.
            BudgetListBindingAdapter.setItemClickListener(this.cardList, viewModelCardListClickListener);
            BudgetListBindingAdapter.setAddVo(this.cardList, viewModelCardAddVo);
            BudgetListBindingAdapter.setItemLongClickListener(this.cardList, viewModelCardListLongClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            BudgetListBindingAdapter.setListFlag(this.cardList, viewModelCardListFlag);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The list receives the items object itself, or null when there is no card.
            BudgetListBindingAdapter.setItems(this.cardList, viewModelCardItems);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The title observable is passed as an object; it is registered but never read in this
            // class.
            BudgetBindingAdapters.setText(this.titleText, viewModelTitleText);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener visibilityListener = new InverseBindingListener() {
        // If the observable it writes is the one in slot 2 and its value changes, onFieldChange
        // sets 0x4 and the next pass applies the same value through setVisible.
        @Override
        public void onChange() {
            // writes the card layout's visible state back to viewModel.cardLayoutVisible
            boolean isCardLayoutVisible = CommonBindingAdapters.isVisible(cardLayout);
            // viewModel
            BillStreamCard viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelCardLayoutVisible = viewModel.getCardLayoutVisible();
                if (viewModelCardLayoutVisible != null) {
                    viewModelCardLayoutVisible.set(isCardLayoutVisible);
                }
            }
        }
    };
    // Callback implementations
    @Override
    public final void _internalCallbackOnClick(int flag, View viewArg0) {
        // viewModel
        BillStreamCard viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Footer clicks with no card bound are dropped.
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick(viewArg0);
        }
    }
    public static ViewRvItemCardBillStreamBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, including one with no tag, before any view
        // is cast.
        if (!"layout/view_rv_item_card_bill_stream_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewRvItemCardBillStreamBinding(bindingComponent, root);
    }
}
