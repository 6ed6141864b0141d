package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the bought time row, with its view, to the activity's static handler
 * onBoughtTimeClick.
 */
final class BoughtTimeClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private BoughtTimeClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new BoughtTimeClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onBoughtTimeClick(activity, view);
    }
}
