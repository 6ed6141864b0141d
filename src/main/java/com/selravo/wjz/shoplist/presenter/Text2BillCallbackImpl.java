/*
 * Hands the text-to-bill response to the contract presenter's onBillReceived unchanged, and a null
 * response is passed on as well. The only check is whether the presenter's contractPresenter field
 * is set when the result arrives.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.shoplist.callback.ShopListContract.Text2BillCallback;

final class Text2BillCallbackImpl implements Text2BillCallback {

    private final WishListPresenterImpl presenter;

    private Text2BillCallbackImpl(WishListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Text2BillCallback create(WishListPresenterImpl presenter) {
        return new Text2BillCallbackImpl(presenter);
    }

    @Override
    public void onText2BillResult(RespText2Bill respText2Bill) {
        if (presenter.contractPresenter != null) {
            presenter.contractPresenter.onBillReceived(respText2Bill);
        }
    }
}
