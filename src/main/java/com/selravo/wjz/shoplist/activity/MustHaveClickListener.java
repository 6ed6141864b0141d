package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Forwards every click on the must-have row, with its view, to the activity's static handler
 * onMustHaveClick.
 */
final class MustHaveClickListener implements View.OnClickListener {
    private final ShopListDetailActivity activity;

    private MustHaveClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopListDetailActivity activity) {
        return new MustHaveClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShopListDetailActivity.onMustHaveClick(activity, view);
    }
}
