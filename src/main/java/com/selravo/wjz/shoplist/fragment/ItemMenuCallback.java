package com.selravo.wjz.shoplist.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;

/**
 * Acts on the entry chosen in the menu of a long-pressed item: edit or delete.
 */
final class ItemMenuCallback implements MaterialDialog.ListCallback {
    private final ShopListFragment fragment;
    private final ItemVM item;

    private ItemMenuCallback(ShopListFragment fragment, ItemVM item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static MaterialDialog.ListCallback create(ShopListFragment fragment, ItemVM item) {
        return new ItemMenuCallback(fragment, item);
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
        // The chosen entry of the menu ("修改", "删除") decides: 修改 opens the wish's detail page
        // to edit it, 删除 deletes it.
        if (!"删除".contentEquals(text)) {
            fragment.onItemSelected(item);
            return;
        }
        fragment.showLoading();
        ShopListItemVM vm = (ShopListItemVM) item;
        WishListDeleteRequest request = new WishListDeleteRequest();
        request.setId(vm.getId());
        fragment.wishListPresenter.deleteWish(request, vm.alreadyHave.get() == 1);
    }
}
