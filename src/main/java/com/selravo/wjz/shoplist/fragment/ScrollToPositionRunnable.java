/*
 * Deferred scroll for showPage: when it runs, it casts the fragment's layout manager to the
 * LinearLayoutManager that initViews installs and asks scrollItemIntoView to bring the given
 * adapter position into view.
 */
package com.selravo.wjz.shoplist.fragment;

import android.support.v7.widget.LinearLayoutManager;

final class ScrollToPositionRunnable implements Runnable {
    private final ShopListFragment fragment;
    private final int position;

    private ScrollToPositionRunnable(ShopListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Runnable create(ShopListFragment fragment, int position) {
        return new ScrollToPositionRunnable(fragment, position);
    }

    @Override
    public void run() {
        fragment.scrollItemIntoView((LinearLayoutManager) fragment.recyclerView.getLayoutManager(), fragment.recyclerView, position);
    }
}
