/*
 * Wraps an SSL error for synchronous dispatch as a Func2. It captures the context, the SslHandler
 * and the SslError. call() passes them with the middleware and its MiddlewareContext to
 * LifeCycleDispatcher.dispatchReceivedSslError and returns that Boolean.
 */
package com.android.wacai.webview;

import android.net.http.SslError;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

final class SslErrorFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    /**
     * This is the SslHandler given to listeners. It is not the middleware, which
     * dispatchReceivedSslError also calls handler.
     */
    private final SslHandler handler;
    private final SslError error;

    private SslErrorFunc(WebViewContext webView, SslHandler handler, SslError error) {

        this.webView = webView;
        this.handler = handler;
        this.error = error;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, SslHandler handler, SslError error) {
        return new SslErrorFunc(webView, handler, error);
    }

    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchReceivedSslError(webView, handler, error, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
