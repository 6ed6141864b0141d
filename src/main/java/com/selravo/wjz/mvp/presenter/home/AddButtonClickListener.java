/*
 * Forwards a click on the view it is attached to straight to the presenter's openBillDetails;
 * create is the only way to build one, as the constructor is private.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {
    private final BorrowingListPresenter presenter;

    private AddButtonClickListener(BorrowingListPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(BorrowingListPresenter presenter){
        return new AddButtonClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.openBillDetails();
    }
}
