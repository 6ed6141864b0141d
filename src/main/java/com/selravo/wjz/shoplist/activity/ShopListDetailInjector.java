package com.selravo.wjz.shoplist.activity;

import com.selravo.wjz.shoplist.callback.WishDetailContract;

/**
 * Writes the activity's mShopListDetailView and mShopListDetailPresenter fields directly; each
 * call overwrites the earlier value.
 */
public final class ShopListDetailInjector {

    public static void injectView(ShopListDetailActivity activity, WishDetailContract.WishDataModel mShopListDetailView) {
        activity.mShopListDetailView = mShopListDetailView;
    }
    
    public static void injectPresenter(ShopListDetailActivity activity, WishDetailContract.DetailView mShopListDetailPresenter) {
        activity.mShopListDetailPresenter = mShopListDetailPresenter;
    }
}
