/*
 * Carries a page-finished event, with its optional WebError, through the middleware chain as a
 * Func4. call() casts the per-middleware arguments and forwards them to
 * LifeCycleDispatcher.dispatchPageFinished.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.error.WebError;
import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

final class PageFinishedFunc implements Func4<Object, Object, Object, Object, Object> {

    /**
     * Null when the load finished without an error. It is passed to every middleware unchanged.
     */
    private final WebError error;

    private PageFinishedFunc(WebError webError) {

        error = webError;
    }

    public static Func4<Object, Object, Object, Object, Object> create(WebError webError) {
        return new PageFinishedFunc(webError);
    }

    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        return LifeCycleDispatcher
                .dispatchPageFinished(error, (Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
