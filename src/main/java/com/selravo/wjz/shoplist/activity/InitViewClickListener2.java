package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the bought time row, with its view, to the activity's static handler
 * onBoughtTimeClick.
 */
final class InitViewClickListener2 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private InitViewClickListener2(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new InitViewClickListener2(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onBoughtTimeClick(activity, view);
    }
}
