package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.HaveCallback;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

/**
 * Forwards both indexes and the item unchanged; a result that arrives with no contract
 * presenter attached is dropped.
 */
final class ItemVMPositionCallbackImpl implements HaveCallback {

    private final WishListPresenterImpl presenter;

    private ItemVMPositionCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static HaveCallback create(WishListPresenterImpl presenter) {
        return new ItemVMPositionCallbackImpl(presenter);
    }

    @Override
    public void onItemRangeUpdated(int removedIndex, int addedIndex, ShopListItemVM vm) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.moveItem(removedIndex, addedIndex, vm);
        }
    }
}
