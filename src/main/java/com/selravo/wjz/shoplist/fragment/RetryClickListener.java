/*
 * Handler for the network error view's retry button: it calls requestPage(0), which asks for a
 * page with target id 0 from the lastIndex currently held in ShopListStore.
 */
package com.selravo.wjz.shoplist.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final ShopListFragment fragment;

    private RetryClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShopListFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.requestPage(0);
    }
}
