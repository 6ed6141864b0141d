/*
 * Turns any dismissal of a dialog into a call to the fragment's onCancel, so a dialog closed by
 * any means gets the same handling as a cancel.
 */
package com.selravo.wjz.shoplist.fragment;

import android.content.DialogInterface;

final class ShopListDismissListener implements DialogInterface.OnDismissListener {

    private final ShopListFragment fragment;

    private ShopListDismissListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(ShopListFragment fragment) {
        return new ShopListDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onCancel(dialog);
    }
}
