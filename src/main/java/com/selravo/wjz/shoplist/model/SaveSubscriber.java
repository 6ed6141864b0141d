/*
 * Acts as the source for the Single used by WishListRepository.saveDetail: on subscription it
 * sends the save request through ApiClient, tagged with the repository's hashCode, and emits the
 * returned ShopListItem, which SaveFinishConsumer passes to the listener.
 */
package com.selravo.wjz.shoplist.model;

import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class SaveSubscriber implements SingleOnSubscribe {

    private final WishListRepository repository;
    private final WishListSaveRequest request;

    private SaveSubscriber(WishListRepository repository, WishListSaveRequest request) {
        this.repository = repository;
        this.request = request;
    }

    public static SingleOnSubscribe of(WishListRepository repository, WishListSaveRequest request) {
        return new SaveSubscriber(repository, request);
    }

    @Override
    public void subscribe(final SingleEmitter emitter) throws Exception {
        ApiClient.execute(request, new ApiCallback() {
            @Override
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListItem>) response);
            }

            public void handleResponse(BaseResponse<ShopListItem> response) {
                // Only code "0" with data yields an item; a null response, any other code or
                // missing data all end with the listener receiving null, and unlike the detail
                // load there is no marker item for network failure.
                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        emitter.onSuccess(response.getData());
                    } else {
                        emitter.onSuccess(null);
                    }
                } else {
                    emitter.onSuccess(null);
                }
            }
        }, repository.hashCode());
    }
}
