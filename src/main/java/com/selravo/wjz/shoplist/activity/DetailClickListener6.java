package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click, with its view, to ShopListDetailActivity's static handler _lambda$null$6.
 */
final class DetailClickListener6 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private DetailClickListener6(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new DetailClickListener6(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity._lambda$null$6(activity, view);
    }
}
