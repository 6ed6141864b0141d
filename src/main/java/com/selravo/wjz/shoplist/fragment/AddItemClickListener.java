/*
 * Click handler for the wish list's add button: each tap asks the given ShopListFragment to build
 * and show a new input dialog through showInputDialog; create is the only way to get one.
 */
package com.selravo.wjz.shoplist.fragment;

import android.view.View;

final class AddItemClickListener implements View.OnClickListener {
    private final ShopListFragment fragment;

    private AddItemClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShopListFragment fragment) {
        return new AddItemClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.showInputDialog();
    }
}
