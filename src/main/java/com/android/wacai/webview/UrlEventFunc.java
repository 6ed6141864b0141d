package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.c.i;

/**
 * Holds only the URL. The WebViewContext arrives per call as o2.
 */
final class UrlEventFunc implements i {

    private final String url;

    private UrlEventFunc(String url) {

        this.url = url;
    }

    public static i create(String url) {
        return new UrlEventFunc(url);
    }

    @Override
    public Object a(Object o, Object o2, Object o3, Object o4) {
        return LifeCycleDispatcher.dispatchUrlEvent(url, (Middleware) o
                , (WebViewContext) o2, (MiddlewareContext) o3, (Next) o4);
    }
}
