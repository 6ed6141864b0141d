/*
 * Passes detail load and save requests to a DetailLoader and hands it the same WishDataModel on
 * both calls. requestDetail does nothing when the loader is null.
 */
package com.selravo.wjz.shoplist.presenter;

import android.content.Context;

import com.selravo.wjz.shoplist.callback.WishDetailContract.DetailLoader;
import com.selravo.wjz.shoplist.callback.WishDetailContract.DetailPresenter;
import com.selravo.wjz.shoplist.callback.WishDetailContract.WishDataModel;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;

public class WishDetailPresenterImpl implements DetailPresenter {

    private DetailLoader loader;

    private WishDataModel model;

    public WishDetailPresenterImpl(Context context, WishDataModel model, DetailLoader loader) {
        this.loader = loader;
        this.model = model;
    }

    @Override
    public void requestDetail(WishListDetailRequest request) {
        if (loader != null) {
            loader.loadDetail(request, model);
        }
    }

    @Override
    public void requestSave() {
        // Saves the item the model currently holds. Neither loader nor model is checked here, so
        // both must be non-null before this is called.
        loader.saveDetail(model.getItem(), model);
    }
}
