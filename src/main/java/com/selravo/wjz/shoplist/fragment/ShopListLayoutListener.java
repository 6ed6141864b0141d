/*
 * Forwards every global layout pass of a view tree to the fragment's dealLayoutListener, passing
 * along the RelativeLayout captured at creation. It keeps firing on each layout pass until it is
 * removed from the observer.
 */
package com.selravo.wjz.shoplist.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class ShopListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ShopListFragment fragment;
    private final RelativeLayout layout;

    private ShopListLayoutListener(ShopListFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(ShopListFragment fragment,
            RelativeLayout layout) {
        return new ShopListLayoutListener(fragment, layout);
    }

    @Override
    public void onGlobalLayout() {
        fragment.dealLayoutListener(layout);
    }
}
