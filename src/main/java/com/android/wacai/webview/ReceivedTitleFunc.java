/*
 * Carries a received page title through the middleware chain as a Func4. call() forwards the
 * captured title and the cast per-call arguments to LifeCycleDispatcher.dispatchReceivedTitle.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.functions.Func4;

/**
 * Holds only the page's title. The WebViewContext arrives per call.
 */
final class ReceivedTitleFunc implements Func4<Object, Object, Object, Object, Object> {

    /**
     * Set once by create and shared by every middleware in the chain. Nothing here checks it for
     * null or empty.
     */
    private final String title;

    private ReceivedTitleFunc(String title) {

        this.title = title;

    }

    public static Func4<Object, Object, Object, Object, Object> create(String title) {
        return new ReceivedTitleFunc(title);
    }

    /**
     * Argument order must match dispatchReceivedTitle after the captured title.
     */
    @Override
    public Object call(Object middleware, Object webViewContext, Object middlewareContext, Object next) {
        return LifeCycleDispatcher
                .dispatchReceivedTitle(title, (Middleware) middleware,
                        (WebViewContext) webViewContext, (MiddlewareContext) middlewareContext,
                        (Next) next);
    }
}
