package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds only the event string. The WebViewContext arrives per call as o2.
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
    public Object call(Object o, Object o2, Object o3, Object o4) {
        return LifeCycleDispatcher
                .dispatchStringEvent(value, (Middleware) o, (WebViewContext) o2, (MiddlewareContext) o3,
                        (Next) o4);
    }
}
