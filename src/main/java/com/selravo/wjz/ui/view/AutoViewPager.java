/*
 * A ViewPager subclass whose two constructors only pass their arguments to ViewPager, adding no
 * behaviour of their own.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the advice cards.
 */
public class AutoViewPager extends ViewPager {

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
