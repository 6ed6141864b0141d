package com.selravo.wjz.shoplist.activity;

import android.view.View;

import java.util.Date;

/**
 * Implements d.g by passing the Date and view from a(...) unchanged to the activity's
 * _lambda$initCustomTimePicker$4.
 */
final class CustomTimeSelectListener implements com.bigkoo.pickerview.d.g {
    private final ShopListDetailActivity activity;

    private CustomTimeSelectListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static com.bigkoo.pickerview.d.g create(ShopListDetailActivity activity) {
        return new CustomTimeSelectListener(activity);
    }

    @Override public void a(Date date, View view) {
        ShopListDetailActivity._lambda$initCustomTimePicker$4(activity, date, view);
    }
}
