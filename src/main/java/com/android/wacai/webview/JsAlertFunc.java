package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures a JS alert: the page's URL, its message and the answer to it.
 */
final class JsAlertFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String url;
    private final String message;
    private final EventCallback callback;

    private JsAlertFunc(WebViewContext webView, String url, String message, EventCallback callback) {

        this.webView = webView;
        this.url = url;
        this.message = message;
        this.callback = callback;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String url, String message,
            EventCallback callback) {
        return new JsAlertFunc(webView, url, message, callback);
    }

    /**
     * Only the middleware and MiddlewareContext arrive per call. Returns that handler's Boolean.
     */
    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchJsAlert(webView, url, message, callback, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
