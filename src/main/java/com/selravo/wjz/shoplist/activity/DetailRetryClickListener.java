package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the retry button, with its view, to the activity's static handler
 * onRetryClick.
 */
final class DetailRetryClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private DetailRetryClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new DetailRetryClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onRetryClick(activity, view);
    }
}
