/*
 * Carries a URL event through the middleware chain as a Func4. call() forwards the captured URL
 * and the cast arguments to LifeCycleDispatcher.dispatchUrlEvent.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds only the URL. The WebViewContext arrives per call.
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
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        // The URL comes first, then the four per-call arguments in the order MiddlewareManager
        // supplies them.
        return LifeCycleDispatcher.dispatchUrlEvent(url, (Middleware) middleware
                , (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext, (Next) next);
    }
}
