/*
 * Clears the presenter's dialogBuilder whenever the long-press menu closes, which lets
 * BorrowingItemListener build and show a fresh menu on the next long press.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class BorrowingMenuDismissListener implements DialogInterface.OnDismissListener {
    private final BorrowingItemListener listener;

    private BorrowingMenuDismissListener(BorrowingItemListener listener) {
        this.listener = listener;
    }

    public static DialogInterface.OnDismissListener create(BorrowingItemListener listener) {
        return new BorrowingMenuDismissListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        listener.presenter.dialogBuilder = null;
    }
}
