package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the options picker's finish label, with its view, to the activity's
 * static handler onOptionPickerFinishClick.
 */
final class OptionPickerFinishClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private OptionPickerFinishClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new OptionPickerFinishClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onOptionPickerFinishClick(activity, view);
    }
}
