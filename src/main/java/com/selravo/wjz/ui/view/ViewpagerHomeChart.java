package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the charts at the top of the home bill list: one page per chart (pie or line).
 */
public class ViewpagerHomeChart extends CustomViewPager {

    public ViewpagerHomeChart(Context context) {
        super(context);
    }

    public ViewpagerHomeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
