package com.android.wacai.webview.webview;

import android.webkit.ValueCallback;

/**
 * Deferred action that passes the captured script and callback to evaluateJavascriptOnUi when
 * invoked.
 */
final class EvaluateJsAction implements rx.c.a_2 {
    private final SyncUIThreadSystemWebViewImpl webView;
    private final String script;
    private final ValueCallback callback;

    private EvaluateJsAction(SyncUIThreadSystemWebViewImpl webView, String script, ValueCallback callback) {
        this.webView = webView;
        this.script = script;
        this.callback = callback;
    }

    public static rx.c.a_2 create(SyncUIThreadSystemWebViewImpl webView, String script, ValueCallback callback) {
        return new EvaluateJsAction(webView, script, callback);
    }

    @Override
    public void a() {
        webView.evaluateJavascriptOnUi(script, callback);
    }
}
