/*
 * Adapts the time picker's selection callback to the detail activity's static handler; the private
 * constructor leaves create as the only way to build one, and the listener keeps nothing but the
 * activity reference.
 */
package com.selravo.wjz.shoplist.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

/**
 * Passes the time picker's selected Date and view unchanged to the activity's
 * onCustomTimeSelect.
 */
final class CustomTimeSelectListener implements OnTimeSelectListener {
    private final ShopListDetailActivity activity;

    private CustomTimeSelectListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    public static OnTimeSelectListener create(ShopListDetailActivity activity) {
        return new CustomTimeSelectListener(activity);
    }

    @Override public void onTimeSelect(Date date, View view) {
        ShopListDetailActivity.onCustomTimeSelect(activity, date, view);
    }
}
