package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds only the URL. The WebViewContext arrives per call as o2.
 */
final class UrlEventFunc implements Func4<Object, Object, Object, Object, Object> {

    private final String url;

    private UrlEventFunc(String url) {

        this.url = url;
    }

    public static Func4<Object, Object, Object, Object, Object> create(String url) {
        return new UrlEventFunc(url);
    }

    @Override
    public Object call(Object o, Object o2, Object o3, Object o4) {
        return LifeCycleDispatcher.dispatchUrlEvent(url, (Middleware) o
                , (WebViewContext) o2, (MiddlewareContext) o3, (Next) o4);
    }
}
