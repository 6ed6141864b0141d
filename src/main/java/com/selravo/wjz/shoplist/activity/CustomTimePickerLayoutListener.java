/*
 * Adapts the picker's callback interface to a static call on the activity, holding the activity
 * that create received.
 */
package com.selravo.wjz.shoplist.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Passes the time picker's inflated custom layout unchanged to the activity's
 * setUpCustomTimePickerLayout.
 */
final class CustomTimePickerLayoutListener implements CustomListener {
    private final ShopListDetailActivity activity;

    private CustomTimePickerLayoutListener(ShopListDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor leaves create as the only way to build one, and each call returns a
     * new listener bound to the given activity.
     */
    public static CustomListener create(ShopListDetailActivity activity) {
        return new CustomTimePickerLayoutListener(activity);
    }

    @Override public void customLayout(View view) {
        ShopListDetailActivity.setUpCustomTimePickerLayout(activity, view);
    }
}
