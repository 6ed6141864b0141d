package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the must-have row, with its view, to the activity's static handler
 * onMustHaveClick.
 */
final class InitViewClickListener3 implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private InitViewClickListener3(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new InitViewClickListener3(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onMustHaveClick(activity, view);
    }
}
