/*
 * Acts as the source for the Single used by WishListRepository.loadDetail: on subscription it
 * sends the detail request through ApiClient and turns the response into one emitted ShopListItem,
 * which DetailFinishConsumer passes to the listener. Three outcomes reach the listener: the
 * server's item on code "0", a marker item on code "fail_network", and null otherwise.
 */
package com.selravo.wjz.shoplist.model;

import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class DetailSubscriber implements SingleOnSubscribe {

    private final WishListRepository repository;
    private final WishListDetailRequest request;

    private DetailSubscriber(WishListRepository repository, WishListDetailRequest request) {
        this.repository = repository;
        this.request = request;
    }

    public static SingleOnSubscribe of(WishListRepository repository, WishListDetailRequest request) {
        return new DetailSubscriber(repository, request);
    }

    @Override
    public void subscribe(final SingleEmitter emitter) throws Exception {
        // The repository's hashCode is passed as ApiClient's last argument, so every request from
        // one repository instance carries the same value.
        ApiClient.execute(request, new ApiCallback() {
            @Override
            public void finish(Object response) {
                handleResponse((BaseResponse<ShopListItem>) response);
            }

            public void handleResponse(BaseResponse<ShopListItem> response) {
                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        emitter.onSuccess(response.getData());
                    } else {
                        emitter.onSuccess(null);
                    }
                } else if ((response != null) && "fail_network".equals(response.getCode())) {
                    // 网络失败时返回带特殊 id 的对象作为标记
                    ShopListItem item = new ShopListItem();
                    // Only the id is set on this item, so a caller tells it apart from real data
                    // by comparing the id with this value.
                    item.setId(-524L);
                    emitter.onSuccess(item);
                } else {
                    emitter.onSuccess(null);
                }
            }
        }, repository.hashCode());
    }
}
