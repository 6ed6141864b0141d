/*
 * Wraps a URL-load decision as a Func2 for MiddlewareManager.dispatchSync. call() asks
 * LifeCycleDispatcher.dispatchUrlLoad for one middleware and returns its Boolean.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures the URL being loaded. call() returns each middleware's Boolean decision.
 */
final class UrlLoadFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String url;

    private UrlLoadFunc(WebViewContext webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String url) {

        return new UrlLoadFunc(webView, url);
    }

    @Override
    public Object call(Object middleware, Object middlewareContext) {
        // There is no Next here: each middleware's answer is returned directly, and non-listeners
        // yield false.
        return LifeCycleDispatcher.dispatchUrlLoad(webView, url, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
