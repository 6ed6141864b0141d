package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click, with its view, to ShopListDetailActivity's static handler _lambda$null$5.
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
        ShopListDetailActivity._lambda$null$5(activity, view);
    }
}
