/*
 * Handles a choice in the long-press bill menu. It keeps the bill the menu was opened for.
 * Choosing position 0 asks the presenter to delete that bill and then posts bus event 5.
 */
package com.selravo.wjz.mvp.presenter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.other.BusEvent;

import org.greenrobot.eventbus.EventBus;

final class BillMenuItemCallback implements MaterialDialog.ListCallback{
    private final UserBill bill;
    private final BorrowingBillPresenter presenter;

    private BillMenuItemCallback(BorrowingBillPresenter presenter,UserBill bill){
        this.presenter=presenter;
        this.bill=bill;
    }

    public static MaterialDialog.ListCallback create(BorrowingBillPresenter presenter,UserBill bill){
        return new BillMenuItemCallback(presenter,bill);
    }
    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Only position 0 is handled, so any other item in the menu does nothing here.
        switch (which){
            case 0:
                presenter.deleteBill(bill);
                EventBus.getDefault().post(new BusEvent(5));
                break;
        }
    }
}
