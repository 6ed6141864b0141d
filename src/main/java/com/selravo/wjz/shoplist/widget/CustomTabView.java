/*
 * A LinearLayout tab whose title text goes to a child TextView with id tv_title, found once
 * inflation of its children finishes.
 */
package com.selravo.wjz.shoplist.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

public class CustomTabView extends LinearLayout {

    private TextView titleView;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Ignored if called before inflation has finished or when there is no tv_title child, since
     * titleView is then null.
     */
    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }
}
