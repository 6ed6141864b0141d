/*
 * Adapts the outcome of the detail-loading Single to an OnDataGetListener, forwarding the value as
 * a ShopListItem and ignoring the error argument.
 */
package com.selravo.wjz.shoplist.model;

import com.selravo.wjz.shoplist.callback.WishDetailContract.OnDataGetListener;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

import io.reactivex.functions.BiConsumer;

final class DetailFinishConsumer implements BiConsumer {

    private final OnDataGetListener callback;

    private DetailFinishConsumer(OnDataGetListener callback) {
        this.callback = callback;
    }

    public static BiConsumer of(OnDataGetListener callback) {
        return new DetailFinishConsumer(callback);
    }

    /**
     * RxJava passes a null value when the Single fails, so the listener then receives null; a null
     * listener makes this a no-op.
     */
    @Override
    public void accept(Object data, Object throwable) throws Exception {
        if (callback != null) {
            callback.dataGetFinish((ShopListItem) data);
        }
    }
}
