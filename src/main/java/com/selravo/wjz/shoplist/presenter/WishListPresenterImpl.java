/*
 * Turns each shop-list action into a single call on a ShopListDataSource. With each call it passes
 * a new callback object that holds this presenter and forwards the result to the contract
 * presenter. The constructor registers this object as the contract presenter's navigator, so
 * requests and results pass through the same object. The callbacks read contractPresenter when the
 * result arrives, not when the request is made.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.model.api.request.ReqText2Bill;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListContractPresenter;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListDataSource;
import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListNavigator;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

public class WishListPresenterImpl implements ShopListNavigator {

    /**
     * Package-private so the callback classes in this package can read it when a result arrives;
     * each of them skips its call when the field is null.
     */
    ShopListContractPresenter contractPresenter;
    private ShopListDataSource dataSource;

    public WishListPresenterImpl(ShopListDataSource dataSource, ShopListContractPresenter presenter) {
        this.dataSource = dataSource;
        this.contractPresenter = presenter;
        // The presenter argument must be non-null, because setNavigator is called on it right
        // away.
        contractPresenter.setNavigator(this);
    }


    @Override
    public void loadExpenseList(BudgetQueryParams params) {
        // A null params object is ignored. dataSource is not checked in this method, so it must
        // already be non-null.
        if (params == null) {
            return;
        }

        dataSource.queryExpenseCatalog(
                params.user_sheet_id,
                params.user_sheet_child_id,
                params.uid,
                params.budget_time,
                ExpenseListCallbackImpl.create(this));
    }


    @Override
    public void loadWishList(final WishListRequest request) {
        if (dataSource != null) {
            // The request goes to the data source and also into the callback, which needs
            // isFirstPage to label the result of this particular load.
            dataSource.loadList(
                    request,
                    ShopListDataCallbackImpl.create(this, request));
        }
    }


    @Override
    public void saveWish(WishListSaveRequest request) {
        if (dataSource != null) {
            dataSource.saveItem(
                    request,
                    ItemVMCallbackImpl.create(this));
        }
    }

    @Override
    public void checkWishHave(WishListHaveRequest request) {
        if (dataSource != null) {
            dataSource.markHave(
                    request,
                    ItemVMPositionCallbackImpl.create(this));
        }
    }

    @Override
    public void convertText2Bill(ReqText2Bill reqText2Bill) {
        if (dataSource != null) {
            dataSource.text2Bill(
                    reqText2Bill,
                    Text2BillCallbackImpl.create(this));
        }
    }

    @Override
    public void recordWish(WishRecordRequest request) {
        if (dataSource != null) {
            dataSource.record(
                    request,
                    ShopListItemCallbackImpl.create(this));
        }
    }

    @Override
    public void deleteWish(WishListDeleteRequest request, boolean refresh) {
        if (dataSource != null) {
            // refresh goes to the data source and is also captured by the callback, which later
            // passes it to removeItem along with the deleted position.
            dataSource.delete(
                    request,
                    refresh,
                    WishDeleteCallbackImpl.create(this, refresh));
        }
    }

    @Override
    public void removeWishItem(ShopListItem item) {
        if (dataSource != null) {
            dataSource.remove(
                    item,
                    ShopListItemRemoveCallbackImpl.create(this));
        }
    }
}
