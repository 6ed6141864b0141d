package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.c.g;

/**
 * Captures the URL being loaded. a() returns each middleware's Boolean decision.
 */
final class UrlLoadFunc implements g {

    private final WebViewContext webView;
    private final String url;

    private UrlLoadFunc(WebViewContext webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public static g create(WebViewContext webView, String url) {

        return new UrlLoadFunc(webView, url);
    }

    @Override
    public Object a(Object o, Object o2) {
        return LifeCycleDispatcher.dispatchUrlLoad(webView, url, (Middleware) o, (MiddlewareContext) o2);
    }
}
