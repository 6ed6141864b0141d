/*
 * Answers a button press on the delete confirmation for one borrowing record: the positive button
 * passes the captured record to the presenter's deleteBorrowing, which deletes it in the
 * background and then refreshes the list and totals.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;

final class BorrowingDeleteListener implements ConfirmDialog.ConfirmDialogCallback {

    private final BorrowingListPresenter presenter;
    private final BorrowingBillClass bill;

    private BorrowingDeleteListener(BorrowingListPresenter presenter, BorrowingBillClass bill) {
        this.presenter = presenter;
        this.bill = bill;
    }

    /**
     * Each confirmation needs its own listener, because the record to delete is fixed here.
     */
    public static ConfirmDialog.ConfirmDialogCallback create(BorrowingListPresenter presenter, BorrowingBillClass bill){
        return new BorrowingDeleteListener(presenter, bill);
    }

    @Override
    public void onBindDialogButtonClick(int which) {
        switch (which) {
            // Only the positive button deletes the record. Every other value, cancel included,
            // leaves it in place.
            case DialogInterface.BUTTON_POSITIVE:
                presenter.deleteBorrowing(bill);
                break;
            default:
                break;
        }
    }
}
