/*
 * Carries the create event through the middleware chain as a Func4. call() forwards the context
 * captured in create and the cast per-call arguments to LifeCycleDispatcher.dispatchWebViewCreate.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Captures the WebViewContext given to onWebViewCreate. Listeners receive it instead of the
 * per-call webViewContext.
 */
final class WebViewCreateFunc implements Func4<Object, Object, Object, Object, Object> {

    private final WebViewContext webView;

    private WebViewCreateFunc(WebViewContext maybeWebView) {
        webView = maybeWebView;
    }

    public static Func4<Object, Object, Object, Object, Object> create(WebViewContext maybeWebView) {
        return new WebViewCreateFunc(maybeWebView);
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        // The captured webView goes first and is the one the listener sees. The per-call
        // webViewContext is passed along but goes unused downstream.
        return LifeCycleDispatcher
                .dispatchWebViewCreate(webView, (Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
