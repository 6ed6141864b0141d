/*
 * Drives the budget header row of the shopping list. applyModel turns a ShopListHeadData into
 * styled spannable texts held in observable fields for data binding. The tips text gets a
 * set-budget listener that posts an EventBus event and logs an analytics event. initView then
 * adjusts the inflated row from another head's hasWantBuy flag: it enables link taps in the tips
 * text, and it re-aligns the want-buy text and shows or hides the aim text. Row clicks themselves
 * are not handled here.
 */
package com.selravo.wjz.shoplist.data;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.viewmodel.ShopListViewModel;
import com.selravo.wjz.ui.view.SpanTextBuilder;
import com.lanrovan.wjz.common.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

public class ShopListBudgetHeadVM extends ItemVM<ShopListHeadData> {
    /**
     * SpanTextBuilder needs this context to resolve the style resources; applyModel does nothing
     * while it is null.
     */
    private Context mContext;

    public ObservableField<SpannableStringBuilder> tips = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> wantBuy = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> aimCost = new ObservableField<>();

    /**
     * Starts unset (null) and is only filled by applyModel; initView reads it to choose the row
     * layout.
     */
    public ObservableField<Boolean> hasWantBuy = new ObservableField<>();

    public ShopListBudgetHeadVM(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shoplist_budget_head_layout;
    }

    @Override
    public void applyModel(ShopListHeadData shopListBudget) {
        // Returning early leaves every observable field as it was, so a head that never got a
        // model keeps null texts and an unset hasWantBuy.
        if (shopListBudget == null || mContext == null) {
            return;
        }

        hasWantBuy.set(shopListBudget.isHasWantBuy());
        wantBuy.set(SpanTextBuilder.build(mContext, shopListBudget.getWantBuy(), "件", R.style.txt_color_333333_size_24, R.style.txt_color_666666_size_13, R.style.txt_color_999999_size_13));
        // A new listener is built on each applyModel call. Tapping posts a BusEvent with the
        // values 319 and 0 on the default EventBus, then records the analytics event.
        tips.set(SpanTextBuilder.build(mContext, shopListBudget.getTips(), R.style.txt_color_999999_size_13, R.style.txt_color_ff5a5b_size_13, new OnSetBudgetClickListener() {
            @Override
            public void onSetBudgetClick() {
                EventBus.getDefault().post(new BusEvent(319, 0));
                Analytics.onEvent("Planlist_GotoBudget");
            }
        }));
        aimCost.set(SpanTextBuilder.build(mContext, shopListBudget.getAimCost(), R.style.txt_color_333333_size_24, R.style.txt_color_999999_size_13));

    }

    /**
     * Left empty: the only tappable part of this row is the set-budget span inside the tips text.
     */
    @Override
    public void handleItemViewClick(View root, ShopListViewModel.ItemViewHandler itemViewHandler) {

    }

    @Override
    public void initView(View rootView, ItemVM item) {
        if (rootView == null) {
            return;
        }

        TextView aimTips = rootView.findViewById(R.id.tvAimTips);
        TextView wantBuyTips = rootView.findViewById(R.id.tvWantBuyTips);
        TextView tips = rootView.findViewById(R.id.tvBudgetTips);
        // LinkMovementMethod is what routes touches to clickable spans, so without it the
        // set-budget part of the tips text would not react to taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());

        // The layout changes only when item is a budget head. Anything else leaves the views as
        // inflated.
        if (item instanceof ShopListBudgetHeadVM) {
            ShopListBudgetHeadVM budgetHead = (ShopListBudgetHeadVM) item;

            // hasWantBuy is unset on the head of a list whose totals have not loaded yet
            // (applyModel(null)); unset counts as no want-buy items.
            if (!Boolean.TRUE.equals(budgetHead.hasWantBuy.get())) {
                // No want-buy items: the want-buy text is centred on its own and the aim text is
                // removed from layout.
                setLayoutParams(aimTips, wantBuyTips, RelativeLayout.CENTER_IN_PARENT, View.GONE);
            } else {
                // With want-buy items, the want-buy text moves to the left edge so the aim text
                // can be shown beside it.
                setLayoutParams(aimTips, wantBuyTips, RelativeLayout.ALIGN_PARENT_LEFT, View.VISIBLE);
            }
        }
    }

    /**
     * Builds fresh wrap-content params with a single rule, which replaces any margins or rules the
     * want-buy view had from inflation. Only the want-buy text is moved; the aim text just changes
     * visibility.
     */
    private void setLayoutParams(TextView aimTips, TextView wantBuyTips, int rule, int aimVisibility) {
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(rule);
        wantBuyTips.setLayoutParams(tipsParams);
        aimTips.setVisibility(aimVisibility);
    }

    /**
     * Callback handed to SpanTextBuilder together with the tips text; applyModel supplies the
     * implementation.
     */
    public interface OnSetBudgetClickListener {
        void onSetBudgetClick();
    }
}
