package com.android.wacai.webview;

import android.content.Context;

public interface WebViewFactory {
    ControllableWebView createWebView(Context context);

    WebCookieManager getCookieManager();
}
