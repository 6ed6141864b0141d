/*
 * Wraps the destroy event as a Func2 for MiddlewareManager.dispatchSync. call() forwards the
 * captured context to LifeCycleDispatcher.dispatchWebViewDestroy.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures the WebViewContext being destroyed. call() takes only the middleware and
 * MiddlewareContext, so listeners get no callback.
 */
final class WebViewDestroyedFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;

    private WebViewDestroyedFunc(WebViewContext webView) {

        this.webView = webView;
    }

    public static Func2<Object, Object, Object> create(WebViewContext maybeWebView) {
        return new WebViewDestroyedFunc(maybeWebView);
    }

    @Override
    public Object call(Object middleware, Object middlewareContext) {
        // The return value is null for every middleware, and onWebViewDestroyed discards the
        // result.
        return LifeCycleDispatcher
                .dispatchWebViewDestroy(webView, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
