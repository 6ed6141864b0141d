package com.selravo.wjz.shoplist.activity;

import android.view.View;

/**
 * Implements d.a_2 by passing the view from a(View) unchanged to the activity's
 * _lambda$initCustomTimePicker$7.
 */
final class CustomTimePickerClickListener implements com.bigkoo.pickerview.d.a_2 {
    private final ShopListDetailActivity activity;

    private CustomTimePickerClickListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static com.bigkoo.pickerview.d.a_2 create(ShopListDetailActivity activity) {
        return new CustomTimePickerClickListener(activity);
    }

    @Override public void a(View view) {
        ShopListDetailActivity._lambda$initCustomTimePicker$7(activity, view);
    }
}
