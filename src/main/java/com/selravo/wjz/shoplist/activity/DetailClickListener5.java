package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the time picker's cancel label, with its view, to the activity's
 * static handler onTimePickerCancelClick.
 */
final class DetailClickListener5 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private DetailClickListener5(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new DetailClickListener5(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onTimePickerCancelClick(activity, view);
    }
}
