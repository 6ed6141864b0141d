package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the time picker's finish label, with its view, to the activity's
 * static handler onTimePickerFinishClick.
 */
final class TimePickerFinishClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private TimePickerFinishClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new TimePickerFinishClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onTimePickerFinishClick(activity, view);
    }
}
