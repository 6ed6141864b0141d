package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Implements d.e by passing the three ints, in the same order, and the view to
 * _lambda$initCustomOptionPicker$8.
 */
final class CustomOptionSelectListener implements com.bigkoo.pickerview.d.e {
    private final ShopListDetailActivity activity;

    private CustomOptionSelectListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static com.bigkoo.pickerview.d.e create(ShopListDetailActivity activity) {
        return new CustomOptionSelectListener(activity);
    }

    @Override
    public void a(int i, int i1, int i2, View view) {
        ShopListDetailActivity._lambda$initCustomOptionPicker$8(activity, i, i1, i2, view);
    }
}
