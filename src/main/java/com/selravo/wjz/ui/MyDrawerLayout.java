/*
 * A DrawerLayout whose interception of touch events can be switched off, so that children keep a
 * gesture the drawer would otherwise take. The switch is cleared again on each finger-up or
 * cancel, so it lasts for at most one gesture.
 */
package com.selravo.wjz.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyDrawerLayout extends DrawerLayout {

    private boolean shouldNotIntercept = false;

    public MyDrawerLayout(Context context) {
        this(context, null);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(shouldNotIntercept) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void setShouldNotInterceptTouchEvent(boolean should){
        shouldNotIntercept = should;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared before super dispatches, so the up or cancel event itself is
                // already offered to the drawer's normal interception.
                setShouldNotInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
