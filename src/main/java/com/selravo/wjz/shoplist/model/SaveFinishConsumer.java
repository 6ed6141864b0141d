/*
 * Adapts the outcome of the save Single to an OnDataSaveListener, forwarding the value as a
 * ShopListItem; when RxJava reports an error instead, the value argument is null, so the listener
 * receives null.
 */
package com.selravo.wjz.shoplist.model;

import com.selravo.wjz.shoplist.callback.WishDetailContract.OnDataSaveListener;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

import io.reactivex.functions.BiConsumer;

final class SaveFinishConsumer implements BiConsumer{

    private final OnDataSaveListener callback;

    private SaveFinishConsumer(OnDataSaveListener callback) {
        this.callback = callback;
    }

    public static BiConsumer of(OnDataSaveListener callback) {
        return new SaveFinishConsumer(callback);
    }

    @Override
    public void accept(Object item, Object throwable) throws Exception {
        if (callback != null) {
            callback.dataSaveFinish((ShopListItem) item);
        }
    }
}
