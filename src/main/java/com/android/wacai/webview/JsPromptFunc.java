package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures a JS prompt: the page's URL, its message, the default input and the answer to it.
 */
final class JsPromptFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final String url;
    private final String message;
    private final String defaultValue;
    private final EventCallback callback;

    private JsPromptFunc(WebViewContext webView, String url, String message, String defaultValue,
            EventCallback callback) {

        this.webView = webView;
        this.url = url;
        this.message = message;
        this.defaultValue = defaultValue;
        this.callback = callback;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, String url, String message, String defaultValue
            , EventCallback callback) {
        return new JsPromptFunc(webView, url, message, defaultValue, callback);
    }

    /**
     * Returns the Boolean from dispatchJsPrompt for the middleware.
     */
    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher
                .dispatchJsPrompt(webView, url, message, defaultValue, callback, (Middleware) middleware,
                        (MiddlewareContext) middlewareContext);
    }
}
