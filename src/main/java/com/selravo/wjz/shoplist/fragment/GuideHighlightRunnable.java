package com.selravo.wjz.shoplist.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;

final class GuideHighlightRunnable implements Runnable {
    private final ShopListFragment fragment;

    private GuideHighlightRunnable(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ShopListFragment fragment) {
        return new GuideHighlightRunnable(fragment);
    }

    @Override
    public void run() {
        // findViewByPosition(3) may return null before layout, and then nothing happens. The
        // listener is added before requestLayout so it sees the next layout pass.
        View viewHolderView = fragment.recyclerView.getLayoutManager().findViewByPosition(3);
        if (viewHolderView != null) {
            RelativeLayout contentView = viewHolderView.findViewById(R.id.rlCBHave);
            if (contentView != null) {
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(ShopListLayoutListener.create(fragment, contentView));
                contentView.requestLayout();
            }
        }
    }
}
