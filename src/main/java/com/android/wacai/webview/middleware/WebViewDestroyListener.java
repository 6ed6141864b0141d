package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

/**
 * Told synchronously, one after the other; there is no Next to hold.
 */
public interface WebViewDestroyListener extends Middleware {
    void onWebViewDestroy(WebViewContext webView, MiddlewareContext context);
}
