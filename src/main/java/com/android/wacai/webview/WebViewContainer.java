package com.android.wacai.webview;

import android.app.Activity;

/**
 * What holds a web view on screen (the web view fragment).
 */
public interface WebViewContainer {
    WebViewHost getHost();

    void finish();

    boolean isDestroyed();

    Activity getActivity();
}
