/*
 * Carries a file-chooser request through the middleware chain as a Func4. create captures the
 * WebViewContext and the WebView's ValueCallback, and call() forwards both to
 * LifeCycleDispatcher.dispatchShowFileChooser.
 */
package com.android.wacai.webview;

import android.webkit.ValueCallback;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

final class FileChooserFunc implements Func4<Object, Object, Object, Object, Object> {

    private final WebViewContext webView;
    /**
     * A raw ValueCallback, so the Uri element type declared in onShowFileChooser is not enforced
     * from here onward.
     */
    private final ValueCallback callback;

    private FileChooserFunc(WebViewContext webView, ValueCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    public static Func4<Object, Object, Object, Object, Object> create(WebViewContext webView, ValueCallback callback) {
        return new FileChooserFunc(webView, callback);
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        return LifeCycleDispatcher
                .dispatchShowFileChooser(webView, callback, (Middleware) middleware,
                        (WebViewContext) webViewContext,
                        (MiddlewareContext) middlewareContext, (Next) next);
    }
}
