/*
 * Passes the item returned after recording a wish to the contract presenter's updateItemInLists.
 * The contractPresenter field is checked when the callback fires, so a result that arrives with no
 * presenter attached goes nowhere.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.RecordCallback;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

final class ShopListItemCallbackImpl implements RecordCallback {

    private final WishListPresenterImpl presenter;

    private ShopListItemCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static RecordCallback create(WishListPresenterImpl presenter) {
        return new ShopListItemCallbackImpl(presenter);
    }

    @Override
    public void onWishRecorded(ShopListItem item) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.updateItemInLists(item);
        }
    }
}
