package com.android.wacai.webview;

import android.app.Activity;

/**
 * The screen part around a web view: its activity, its toolbar (nav bar) and scrolling.
 */
public interface WebViewHost {
    Activity getActivity();

    void setWebViewContext(WebViewContext context);

    WebToolbar getToolbar();

    NavBarController getNavBarController();

    /** Whether the nav bar scrolls away with the page. */
    void setScrollEnabled(boolean enabled);
}
