package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

public interface UrlLoadListener extends Middleware {
    /** True claims the URL: it is not loaded, and later middlewares are not asked. */
    boolean onUrlLoad(WebViewContext webView, String url, MiddlewareContext context);
}
