package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click, with its view, to ShopListDetailActivity's static handler
 * _lambda$initView$1.
 */
final class InitViewClickListener1 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private InitViewClickListener1(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new InitViewClickListener1(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity._lambda$initView$1(activity, view);
    }
}
