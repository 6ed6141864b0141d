package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click, with its view, to ShopListDetailActivity's static handler
 * _lambda$initView$0.
 */
final class InitViewClickListener0 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private InitViewClickListener0(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new InitViewClickListener0(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity._lambda$initView$0(activity, view);
    }
}
