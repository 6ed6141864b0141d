package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures a request event. key is forwarded as origin and value as action to
 * dispatchRequestEvent.
 */
final class RequestDispatchFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String key;
    private final String value;
    private final EventCallback request;

    private RequestDispatchFunc(WebViewContext webView, String key, String value, EventCallback request) {

        this.webView = webView;
        this.key = key;
        this.value = value;
        this.request = request;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String key, String value,
            EventCallback request) {
        return new RequestDispatchFunc(webView, key, value, request);
    }

    /**
     * Only the middleware and MiddlewareContext arrive per call. Returns that handler's Boolean.
     */
    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchRequestEvent(webView, key, value, request, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
