package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures a data event. key goes out as origin and value as action, while data is passed
 * unchanged.
 */
final class DataDispatchFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String key;
    private final String value;
    private final String data;
    private final EventCallback request;

    private DataDispatchFunc(WebViewContext webView, String key, String value, String data,
            EventCallback request) {

        this.webView = webView;
        this.key = key;
        this.value = value;
        this.data = data;
        this.request = request;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String key, String value, String data
            , EventCallback request) {
        return new DataDispatchFunc(webView, key, value, data, request);
    }

    /**
     * Returns the Boolean from dispatchDataEvent for the middleware.
     */
    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchDataEvent(webView, key, value, data, request, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
