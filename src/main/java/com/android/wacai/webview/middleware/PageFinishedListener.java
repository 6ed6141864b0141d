package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.error.WebError;

public interface PageFinishedListener extends Middleware {
    /** error is null when the page loaded. */
    void onPageFinished(WebViewContext webView, WebError error, MiddlewareContext context, Next next);
}
