/*
 * Handles taps on the borrowing list: a click opens the tapped record in BorrowingListActivity,
 * and a long press shows a menu whose choices go through BorrowingMenuCallback, while
 * BorrowingMenuDismissListener resets the presenter's dialogBuilder so a later long press can show
 * the menu again. Items that are not BorrowingBillClass, such as the head placeholder, are ignored
 * by both handlers.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.adapter.listener.OnRecyclerItemListener;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.utils.ActivityNavigator;

class BorrowingItemListener implements OnRecyclerItemListener {

    final BorrowingListPresenter presenter;

    BorrowingItemListener(BorrowingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object item, int position) {
        if (!(item instanceof BorrowingBillClass)) {
            return;
        }

        BorrowingBillClass bbc = (BorrowingBillClass) item;

        ActivityNavigator.startActivityWithParams(presenter.activity, BorrowingListActivity.class, "User_sheet_child_borrowing", bbc);
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
        if (!(item instanceof BorrowingBillClass)) {
            return false;
        }


        // dialogBuilder doubles as an open-menu flag: while it is non-null, another long press
        // shows nothing but still returns true.
        if (presenter.dialogBuilder == null) {
            presenter.dialogBuilder = new MaterialDialog.Builder(presenter.activity);
            presenter.dialogBuilder.title("请选择")
                    .items(R.array.items_alter_and_delte)
                    .itemsCallback(BorrowingMenuCallback.create(this, item));
            presenter.dialogBuilder.show().setOnDismissListener(BorrowingMenuDismissListener.create(this));
        }

        // Consumed, so releasing after a long press does not also open the record.
        return true;
    }
}
