/*
 * Receives the loaded expense catalog from the data source and passes it to the contract
 * presenter's loadBudgetHead. The presenter's field is read when the result is delivered, so a
 * result that arrives after the field has been cleared is dropped.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.shoplist.callback.ShopListContract.ExpenseCallback;

final class ExpenseListCallbackImpl implements ExpenseCallback {

    private final WishListPresenterImpl presenter;

    private ExpenseListCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static ExpenseCallback create(WishListPresenterImpl presenter) {
        return new ExpenseListCallbackImpl(presenter);
    }

    @Override
    public void onExpenseListLoaded(UserCatelogExpenseList list) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.loadBudgetHead(list);
        }
    }
}
