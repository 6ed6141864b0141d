package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class ItemActionDismissListener implements DialogInterface.OnDismissListener {
    private final BorrowingItemListener listener;

    private ItemActionDismissListener(BorrowingItemListener listener) {
        this.listener = listener;
    }

    public static DialogInterface.OnDismissListener create(BorrowingItemListener listener) {
        return new ItemActionDismissListener(listener);
    }

    /**
     * Clearing the builder lets the next long press build a new menu bound to its own item.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        listener.presenter.dialogBuilder = null;
    }
}
