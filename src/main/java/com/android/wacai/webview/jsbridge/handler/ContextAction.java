/*
 * Wraps a WebViewContext as an Rx Action0, so that running the action later hands that same
 * context to DefaultJsHandlers.access$1800.
 */
package com.android.wacai.webview.jsbridge.handler;

import com.android.wacai.webview.WebViewContext;

import rx.functions.Action0;

final class ContextAction implements Action0 {
    private final WebViewContext context;

    private ContextAction(WebViewContext context) {
        this.context = context;
    }

    /**
     * Each call builds a new wrapper; nothing is cached or shared.
     */
    public static Action0 create(WebViewContext context) {
        return new ContextAction(context);
    }

    @Override
    public void call() {
        DefaultJsHandlers.access$1800(context);
    }
}
