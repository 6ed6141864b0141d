/*
 * Wraps the "active" lifecycle event as an RxJava Func4 that MiddlewareManager.dispatch calls once
 * for each middleware. call() casts its untyped arguments and forwards them to
 * LifeCycleDispatcher.dispatchActive, together with the context captured in create.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Captures the WebViewContext given to onActive. Listeners receive it instead of the per-call
 * webViewContext.
 */
final class ActiveFunc implements Func4<Object, Object, Object, Object, Object> {

    private final WebViewContext webView;

    private ActiveFunc(WebViewContext webView) {

        this.webView = webView;
    }

    public static Func4<Object, Object, Object, Object, Object> create(WebViewContext webView) {
        return new ActiveFunc(webView);
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        // The casts assume the argument order middleware, context, middleware context, next; any
        // other order fails with ClassCastException at the first mismatched cast.
        return LifeCycleDispatcher
                .dispatchActive(webView, (Middleware) middleware, (WebViewContext) webViewContext,
                        (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
