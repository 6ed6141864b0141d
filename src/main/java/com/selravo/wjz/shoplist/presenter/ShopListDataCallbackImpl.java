/*
 * Handles the result of one list load and keeps the request that started it, so the first-page
 * flag always matches that load, even while other loads are running. A non-null result sets the
 * list flags and delivers both item lists with the update position, then the header data. A null
 * result only sets the flags, with true as the second argument.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.ListCallback;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.request.WishListRequest;

final class ShopListDataCallbackImpl implements ListCallback {

    private final WishListPresenterImpl presenter;
    private final WishListRequest request;


    private ShopListDataCallbackImpl(WishListPresenterImpl presenter, WishListRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    public static ListCallback create(WishListPresenterImpl presenter, WishListRequest request) {
        return new ShopListDataCallbackImpl(presenter, request);
    }

    @Override
    public void onShopListLoaded(ShopListData shopListData) {
        if (presenter.contractPresenter != null) {
            if (shopListData != null) {
                // The flags are sent before the lists, so they are already in place when
                // onShopListLoaded runs.
                presenter.contractPresenter.notifyListFlags(request.isFirstPage(), false);
                presenter.contractPresenter.onShopListLoaded(
                        request.isFirstPage(),
                        shopListData.getAlreadyHaveVMList(),
                        shopListData.getWantedVMList(),
                        shopListData.getUpdatePosition());
                presenter.contractPresenter.loadShopHead(
                        shopListData.getShopHeadData()
                );
            } else {
                presenter.contractPresenter.notifyListFlags(request.isFirstPage(), true);
            }
        }
    }
}
