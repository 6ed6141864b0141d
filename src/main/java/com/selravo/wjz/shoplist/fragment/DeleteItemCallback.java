package com.selravo.wjz.shoplist.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;

/**
 * Sends a delete for the item whose menu was opened.
 */
final class DeleteItemCallback implements MaterialDialog.ListCallback {
    private final ShopListFragment fragment;
    private final ItemVM item;

    private DeleteItemCallback(ShopListFragment fragment, ItemVM item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static MaterialDialog.ListCallback create(ShopListFragment fragment, ItemVM item) {
        return new DeleteItemCallback(fragment, item);
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        fragment.showLoading();
        // onItemRemoved creates this callback only for ShopListItemVM, so the cast holds.
        ShopListItemVM vm = (ShopListItemVM) item;
        WishListDeleteRequest request = new WishListDeleteRequest();
        request.setId(vm.getId());
        // The flag is true only for items with alreadyHave 1.
        fragment.wishListPresenter.deleteWish(request, vm.alreadyHave.a() == 1);
    }
}
