/*
 * Handles the pick from the long-press menu for one list item: index 0 asks the presenter, reached
 * through the item listener, to confirm deleting that item, and any other index does nothing here.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class BorrowingMenuCallback implements MaterialDialog.ListCallback {
    private final BorrowingItemListener listener;
    /**
     * Kept as Object and cast only in confirmDelete.
     */
    private final Object item;

    private BorrowingMenuCallback(BorrowingItemListener listener,
                               Object item){

        this.listener = listener;
        this.item = item;
    }

    public static MaterialDialog.ListCallback create(BorrowingItemListener listener,
                                  Object item){
        return new BorrowingMenuCallback(listener, item);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        switch (which) {
            case 0:
                listener.presenter.confirmDelete(item);
                break;
        }
    }
}
