package com.selravo.wjz.shoplist.activity;

import com.selravo.wjz.shoplist.callback.WishDetailContract;

/**
 * Writes the activity's mShopListDetailModel and mShopListDetailPresenter fields directly; each
 * call overwrites the earlier value.
 */
public final class ShopListDetailInjector {

    public static void injectModel(ShopListDetailActivity activity, WishDetailContract.WishDataModel mShopListDetailModel) {
        activity.mShopListDetailModel = mShopListDetailModel;
    }
    
    public static void injectPresenter(ShopListDetailActivity activity, WishDetailContract.DetailPresenter mShopListDetailPresenter) {
        activity.mShopListDetailPresenter = mShopListDetailPresenter;
    }
}
