package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the reminder time row, with its view, to the activity's static handler
 * onAlertTimeClick.
 */
final class AlertTimeClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private AlertTimeClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new AlertTimeClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onAlertTimeClick(activity, view);
    }
}
