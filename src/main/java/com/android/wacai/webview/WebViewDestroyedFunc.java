package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.c.g;

/**
 * Captures the WebViewContext being destroyed. a() takes only the middleware and
 * MiddlewareContext, so listeners get no callback.
 */
final class WebViewDestroyedFunc implements g {

    private final WebViewContext webView;

    private WebViewDestroyedFunc(WebViewContext webView) {

        this.webView = webView;
    }

    public static g create(WebViewContext maybeWebView) {
        return new WebViewDestroyedFunc(maybeWebView);
    }

    @Override
    public Object a(Object o, Object o2) {
        return LifeCycleDispatcher
                .dispatchWebViewDestroy(webView, (Middleware) o, (MiddlewareContext) o2);
    }
}
