/*
 * Delivers the item returned by a remove call to the contract presenter's moveItemByStatus, which
 * receives the whole item rather than an index. Nothing happens if the presenter's
 * contractPresenter field is null at the time of delivery.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.ShopListItemRemoveCallback;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

final class ShopListItemRemoveCallbackImpl implements ShopListItemRemoveCallback {

    private final WishListPresenterImpl presenter;

    private ShopListItemRemoveCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static ShopListItemRemoveCallback create(WishListPresenterImpl presenter) {
        return new ShopListItemRemoveCallbackImpl(presenter);
    }

    @Override
    public void onWishItemRemoved(ShopListItem item) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.moveItemByStatus(item);
        }
    }
}
