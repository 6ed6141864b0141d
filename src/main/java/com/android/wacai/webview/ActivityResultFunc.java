/*
 * Carries an activity result through the middleware chain as a Func4. create captures the
 * WebViewContext, request code, result code and Intent. call() then hands them, with the
 * per-middleware arguments, to LifeCycleDispatcher.dispatchActivityResult.
 */
package com.android.wacai.webview;

import android.content.Intent;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

final class ActivityResultFunc implements Func4<Object, Object, Object, Object, Object> {

    private final WebViewContext webView;
    /**
     * The two codes and the Intent are fixed when onActivityResult builds this Func. Every
     * middleware in the chain sees the same values, and nothing here checks data for null.
     */
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    private ActivityResultFunc(WebViewContext webView, int requestCode, int resultCode,
            Intent data) {
        this.webView = webView;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public static Func4<Object, Object, Object, Object, Object> create(WebViewContext webView, int requestCode, int resultCode,
            Intent data) {
        return new ActivityResultFunc(webView, requestCode, resultCode, data);
    }

    /**
     * The captured webView is passed to dispatchActivityResult ahead of the per-call webViewContext.
     */
    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        return LifeCycleDispatcher
                .dispatchActivityResult(webView, requestCode, resultCode, data, (Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
