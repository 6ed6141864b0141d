package com.android.wacai.webview;

/**
 * One web view's lifecycle as the dispatcher sees it: its state and its context.
 * (Named apart from LifeCycleDispatcher, which routes the events to the middlewares.)
 */
public class LifecycleAdapter {

    private final WebViewContext context;

    public LifecycleAdapter(WebViewContext context) {
        this.context = context;
    }

    public WebViewContext getWebViewContext() {
        return context;
    }

    public boolean isDestroyed() {
        return context.getState().isDestroyed();
    }
}
