package com.selravo.wjz.shoplist.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Passes the options picker's three selected rows, in the same order, and the view to the
 * activity's onCustomOptionSelect.
 */
final class CustomOptionSelectListener implements OnOptionsSelectListener {
    private final ShopListDetailActivity activity;

    private CustomOptionSelectListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static OnOptionsSelectListener create(ShopListDetailActivity activity) {
        return new CustomOptionSelectListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        ShopListDetailActivity.onCustomOptionSelect(activity, options1, options2, options3, view);
    }
}
