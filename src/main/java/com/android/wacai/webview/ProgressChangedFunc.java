package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;

import rx.functions.Func2;

/**
 * Captures the WebViewContext and the new progress; the middleware and context come per call.
 */
final class ProgressChangedFunc implements Func2<Object, Object, Object> {

    private final WebViewContext webView;
    private final int progress;

    private ProgressChangedFunc(WebViewContext webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }

    public static Func2<Object, Object, Object> create(WebViewContext webView, int progress) {
        return new ProgressChangedFunc(webView, progress);
    }

    @Override
    public Object call(Object middleware, Object middlewareContext) {
        return LifeCycleDispatcher.dispatchProgressChanged(webView, progress,
                        (Middleware) middleware, (MiddlewareContext) middlewareContext);
    }
}
