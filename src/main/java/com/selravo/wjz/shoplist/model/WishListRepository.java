/*
 * Loads and saves single wish-list items for the detail screen by wrapping a DetailSubscriber or
 * SaveSubscriber in an RxJava Single, running it off the main thread and delivering the result on
 * the Android main thread through DetailFinishConsumer or SaveFinishConsumer. Both subscribers
 * receive this repository, so its hashCode tags the requests they send.
 */
package com.selravo.wjz.shoplist.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.selravo.wjz.shoplist.callback.WishDetailContract.DetailLoader;
import com.selravo.wjz.shoplist.callback.WishDetailContract.OnDataGetListener;
import com.selravo.wjz.shoplist.callback.WishDetailContract.OnDataSaveListener;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.utils.BeanCopier;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishListRepository implements DetailLoader {

    @Override
    @SuppressLint("CheckResult")
    public void loadDetail(WishListDetailRequest request, OnDataGetListener callback) {
        // Of the two subscribeOn calls, RxJava uses the one nearest the source, so the request
        // starts on the io scheduler; observeOn moves the listener call to the main thread.
        Single.create(createDetailSubscriber(request))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DetailFinishConsumer.of(callback));
    }

    @Override
    @SuppressLint("CheckResult")
    public void saveDetail(ShopListItem item, OnDataSaveListener callback) {
        // An exception from copying the item into the request is only printed, and then the
        // listener is never called.
        try {
            Single.create(createSaveSubscriber(toSaveRequest(item)))
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveFinishConsumer.of(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private SingleOnSubscribe<ShopListItem> createDetailSubscriber(WishListDetailRequest request) {
        return DetailSubscriber.of(this, request);
    }

    @NonNull
    private SingleOnSubscribe<ShopListItem> createSaveSubscriber(WishListSaveRequest request) {
        return SaveSubscriber.of(this, request);
    }

    private WishListSaveRequest toSaveRequest(ShopListItem item) throws Exception {
        WishListSaveRequest request = new WishListSaveRequest();
        BeanCopier.copy(item, request);
        return request;
    }
}
