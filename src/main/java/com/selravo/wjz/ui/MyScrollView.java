/*
 * A ScrollView that reports two things to optional listeners: each change of scroll position,
 * after the view's own handling, and each touch event, before normal dispatch. The touch listener
 * sees every event that reaches this view, including ones that children then consume. It returns
 * nothing, so it can neither stop nor change dispatch.
 */
package com.selravo.wjz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public interface OnDispatchTouchListener {
        void onDispatchTouch(View scrollView, MotionEvent ev);
    }

    public interface OnScrollChangeListener {
        void onScrollPositionChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangeListener scrollChangeListener;
    private OnDispatchTouchListener dispatchTouchListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            // The arguments are the new and old horizontal and vertical scroll offsets in pixels,
            // in that order.
            scrollChangeListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener of each kind is held; setting a new one replaces the old, and null stops
     * the reports.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchListener != null) {
            // Runs before super, so the listener sees each event before any child handles it.
            dispatchTouchListener.onDispatchTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setDispatchTouchListener(OnDispatchTouchListener listener) {
        this.dispatchTouchListener = listener;
    }

}
