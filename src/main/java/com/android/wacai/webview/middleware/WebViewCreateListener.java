/*
 * A chain step for a new web view; JsCallMiddleWare registers its bridge here.
 */
package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

public interface WebViewCreateListener extends Middleware {
    void onWebViewCreate(WebViewContext webView, MiddlewareContext context, Next next);
}
