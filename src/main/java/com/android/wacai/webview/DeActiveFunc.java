/*
 * Adapts the deactivation event to a Func4 for MiddlewareManager.dispatch. call() forwards its
 * cast arguments to LifeCycleDispatcher.dispatchDeActive.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds no state, so one shared instance serves every deactivation. Inputs arrive as arguments to
 * call().
 */
final class DeActiveFunc implements Func4<Object, Object, Object, Object, Object> {

    private DeActiveFunc() {
    }

    private static final DeActiveFunc instance = new DeActiveFunc();

    public static Func4<Object, Object, Object, Object, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        // The listener receives the per-call webViewContext, because this shared instance captures
        // no context of its own.
        return LifeCycleDispatcher
                .dispatchDeActive((Middleware) middleware, (WebViewContext) webViewContext,
                        (MiddlewareContext) middlewareContext, (Next) next);
    }


}
