package com.selravo.wjz.ui.swipeviewlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout: the support library's SwipeRefreshLayout, with its own
 * listener type so that pages name only this class.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Told when the user pulls the list down to refresh.
     */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
        @Override
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
