/*
 * Relays a saved item's position and view model to the contract presenter's addWantedItem. The
 * presenter's contractPresenter field is checked when the result arrives, and the result is
 * dropped if that field is null.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.ItemVMCallback;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

final class ItemVMCallbackImpl implements ItemVMCallback {

    private final WishListPresenterImpl presenter;

    private ItemVMCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static ItemVMCallback create(WishListPresenterImpl presenter) {
        return new ItemVMCallbackImpl(presenter);
    }

    @Override
    public void onItemUpdated(int position, ShopListItemVM vm) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.addWantedItem(position, vm);
        }
    }
}
