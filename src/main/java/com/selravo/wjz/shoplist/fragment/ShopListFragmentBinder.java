/*
 * Static setters that inject the navigator and the contract presenter into a ShopListFragment by
 * writing its fields directly; they do nothing else, so the fragment must read those fields only
 * after these run.
 */
package com.selravo.wjz.shoplist.fragment;

import com.selravo.wjz.shoplist.callback.ShopListContract;

public final class ShopListFragmentBinder {

    public static void setWishListPresenter(
            ShopListFragment view, ShopListContract.ShopListNavigator presenter) {
        view.wishListPresenter = presenter;
    }

    public static void setShopListController(
            ShopListFragment view, ShopListContract.ShopListContractPresenter contractPresenter) {
        view.shopListController = contractPresenter;
    }
}
