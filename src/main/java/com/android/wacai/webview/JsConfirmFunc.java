package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures a JS confirm: the page's URL, its message and the answer to it.
 */
final class JsConfirmFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String url;
    private final String message;
    private final EventCallback callback;

    private JsConfirmFunc(WebViewContext webView, String url, String message, EventCallback callback) {

        this.webView = webView;
        this.url = url;
        this.message = message;
        this.callback = callback;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String url, String message
            , EventCallback callback) {
        return new JsConfirmFunc(webView, url, message, callback);
    }

    /**
     * Only the middleware and MiddlewareContext arrive per call. Returns that handler's Boolean.
     */
    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchJsConfirm(webView, url, message, callback, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
