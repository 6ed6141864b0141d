package com.android.wacai.webview;

import android.net.http.SslError;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.c.g;

/**
 * Captures the WebViewContext, SslHandler and SslError. The middleware and MiddlewareContext come
 * per call.
 */
final class SslErrorFunc implements g {

    private final WebViewContext webView;
    private final SslHandler handler;
    private final SslError error;

    private SslErrorFunc(WebViewContext webView, SslHandler handler, SslError error) {

        this.webView = webView;
        this.handler = handler;
        this.error = error;
    }

    public static g create(WebViewContext webView, SslHandler handler, SslError error) {
        return new SslErrorFunc(webView, handler, error);
    }

    @Override
    public Object a(Object o, Object o2) {
        return LifeCycleDispatcher
                .dispatchReceivedSslError(webView, handler, error, (Middleware) o, (MiddlewareContext) o2);
    }
}
