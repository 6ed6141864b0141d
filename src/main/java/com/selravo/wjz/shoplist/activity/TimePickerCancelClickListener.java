package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the time picker's cancel label, with its view, to the activity's
 * static handler onTimePickerCancelClick.
 */
final class TimePickerCancelClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private TimePickerCancelClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new TimePickerCancelClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onTimePickerCancelClick(activity, view);
    }
}
