/*
 * A chain step that gets the web view and must call next.proceed() to pass on.
 */
package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

public interface ActiveListener extends Middleware {
    void onActive(WebViewContext webView, MiddlewareContext context, Next next);
}
