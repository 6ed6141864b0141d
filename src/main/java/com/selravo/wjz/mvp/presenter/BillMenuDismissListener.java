/*
 * Sets the presenter's menuDialog field back to null when the long-press menu closes, so that a
 * later long press can build and show a new menu.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.DialogInterface;

final class BillMenuDismissListener implements DialogInterface.OnDismissListener{
    private final BorrowingBillPresenter presenter;

    private BillMenuDismissListener(BorrowingBillPresenter presenter) {
        this.presenter = presenter;
    }
    public static DialogInterface.OnDismissListener create(BorrowingBillPresenter presenter){
        return new BillMenuDismissListener(presenter);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.menuDialog=null;
    }
}
