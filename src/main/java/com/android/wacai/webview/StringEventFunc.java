package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds only the event string. The WebViewContext arrives per call.
 */
final class StringEventFunc implements Func4<Object, Object, Object, Object, Object> {

    private final String value;

    private StringEventFunc(String value) {

        this.value = value;

    }

    public static Func4<Object, Object, Object, Object, Object> create(String value) {
        return new StringEventFunc(value);
    }

    /**
     * Argument order must match dispatchStringEvent after the captured value.
     */
    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        return LifeCycleDispatcher
                .dispatchStringEvent(value, (Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
