/*
 * A chain step taking the web view and a Next; later middlewares wait for proceed().
 */
package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

public interface BeforeWebViewCreateListener extends Middleware {
    void beforeOnWebViewCreate(WebViewContext webView, MiddlewareContext context, Next next);
}
