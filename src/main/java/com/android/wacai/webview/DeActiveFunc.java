package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;

import rx.c.i;

/**
 * Holds no state, so one shared instance serves every deactivation. Inputs arrive as arguments to
 * a().
 */
final class DeActiveFunc implements i {

    private DeActiveFunc() {
    }

    private static final DeActiveFunc instance = new DeActiveFunc();

    public static i getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o, Object o2, Object o3, Object o4) {
        return LifeCycleDispatcher
                .dispatchDeActive((Middleware) o, (WebViewContext) o2, (MiddlewareContext) o3, (Next) o4);
    }


}
