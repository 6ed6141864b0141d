package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsHandler;

/**
 * A middleware that gives each new web view one JS bridge: the page's calls of getBridgeName()
 * go to getJsCallHandler().
 */
public abstract class JsCallMiddleWare implements WebViewCreateListener {

    public abstract JsHandler getJsCallHandler();

    public abstract String getBridgeName();

    /** Whether the handler's answer still reaches the page after the web view is destroyed. */
    public abstract boolean allowDestroyCallback();

    @Override
    public void onWebViewCreate(WebViewContext webView, MiddlewareContext context, Next next) {
        webView.getController().getJsBridge().register(getBridgeName(), getJsCallHandler(), allowDestroyCallback());
        next.proceed();
    }
}
