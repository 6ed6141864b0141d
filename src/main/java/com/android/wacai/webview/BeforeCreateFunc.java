/*
 * Adapts the before-create event to the Func4 form that MiddlewareManager.observe expects. call()
 * casts the arguments and forwards them to LifeCycleDispatcher.dispatchBeforeWebViewCreate.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds no state, so one shared instance serves every call. All inputs arrive as arguments to call().
 */
final class BeforeCreateFunc implements Func4<Object, Object, Object, Object, Object> {

    private BeforeCreateFunc() {

    }

    private static final BeforeCreateFunc instance = new BeforeCreateFunc();

    public static Func4<Object, Object, Object, Object, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        // No context is captured here, unlike ActiveFunc, so the listener receives the per-call
        // webViewContext supplied by the manager.
        return LifeCycleDispatcher
                .dispatchBeforeWebViewCreate((Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
