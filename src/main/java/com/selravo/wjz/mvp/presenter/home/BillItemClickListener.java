/*
 * Binds one UserBill to a MaterialDialog list callback, so that when a menu entry is picked the
 * presenter's onBillMenuSelected gets that bill along with the dialog, the chosen row view, its
 * index and its text.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.model.api.UserBill;

final class BillItemClickListener implements MaterialDialog.ListCallback {

    private final HomePresenter presenter;
    /**
     * Fixed at creation, so a menu shown for another bill needs a new callback.
     */
    private final UserBill bill;

    private BillItemClickListener(HomePresenter presenter, UserBill bill) {
        this.presenter = presenter;
        this.bill = bill;
    }

    public static MaterialDialog.ListCallback create(HomePresenter presenter,UserBill bill){
        return new BillItemClickListener(presenter,bill);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        presenter.onBillMenuSelected(bill, dialog, itemView, which, text);
    }
}
