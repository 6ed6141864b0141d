/*
 * Reports a deleted wish's position to the contract presenter's removeItem, together with the
 * refresh flag captured when the delete was issued. This way the flag given to deleteWish reaches
 * the view along with the result.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.shoplist.callback.ShopListContract.DeleteCallback;

final class WishDeleteCallbackImpl implements DeleteCallback {

    private final WishListPresenterImpl presenter;
    private final boolean refresh;

    private WishDeleteCallbackImpl(WishListPresenterImpl presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    public static DeleteCallback create(WishListPresenterImpl presenter, boolean refresh) {
        return new WishDeleteCallbackImpl(presenter, refresh);
    }

    @Override
    public void onWishDeleted(int position) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.removeItem(refresh, position);
        }
    }
}
