/*
 * When the wish input dialog closes, onClosed posts HideKeyboardRunnable 100 ms later on a new
 * Handler, which binds to the calling thread's Looper, so the fragment hides the soft keyboard
 * after the dialog is gone.
 */
package com.selravo.wjz.shoplist.fragment;

import android.os.Handler;

import com.selravo.wjz.shoplist.weight.InputDialogFragment;

final class InputDialogShowCallback implements InputDialogFragment.InputDialogCallback {
    private final ShopListFragment fragment;

    private InputDialogShowCallback(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static InputDialogFragment.InputDialogCallback create(ShopListFragment fragment) {
        return new InputDialogShowCallback(fragment);
    }

    @Override
    public void onClosed() {
        Handler handler = new Handler();
        handler.postDelayed(HideKeyboardRunnable.create(fragment), 100);
    }
}
