/*
 * Packages a script and a result callback as an RxJava Action0, so the script can be passed around
 * and run on the captured web view later.
 */
package com.android.wacai.webview.webview;

import android.webkit.ValueCallback;

import rx.functions.Action0;

final class EvaluateJsAction implements Action0 {
    private final SyncUIThreadSystemWebViewImpl webView;
    private final String script;
    private final ValueCallback callback;

    /**
     * The constructor is private, so instances come only from create, and nothing is evaluated
     * until call runs.
     */
    private EvaluateJsAction(SyncUIThreadSystemWebViewImpl webView, String script, ValueCallback callback) {
        this.webView = webView;
        this.script = script;
        this.callback = callback;
    }

    public static Action0 create(SyncUIThreadSystemWebViewImpl webView, String script, ValueCallback callback) {
        return new EvaluateJsAction(webView, script, callback);
    }

    @Override
    public void call() {
        webView.evaluateJavascriptOnUi(script, callback);
    }
}
