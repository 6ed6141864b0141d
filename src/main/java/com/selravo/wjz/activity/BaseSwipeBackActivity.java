package com.selravo.wjz.activity;

import android.os.Bundle;

/**
 * A screen whose layout is getContentView(); the toolbar and bus registration come from Base.
 */
public abstract class BaseSwipeBackActivity extends Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initScreen();
    }

    protected abstract int getContentView();
}
