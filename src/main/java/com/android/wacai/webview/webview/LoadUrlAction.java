/*
 * Packages a URL load and its headers as an RxJava Action0, so loadUrlWithTraceHeaderOnUi on the
 * captured web view runs only when call is invoked.
 */
package com.android.wacai.webview.webview;

import java.util.Map;

import rx.functions.Action0;

final class LoadUrlAction implements Action0 {
    private final SyncUIThreadSystemWebViewImpl webView;
    private final String url;
    /**
     * The raw Map is stored by reference, not copied, so any change the caller makes before call
     * runs is what gets sent.
     */
    private final Map headers;

    private LoadUrlAction(SyncUIThreadSystemWebViewImpl webView, String url, Map headers) {
        this.webView = webView;
        this.url = url;
        this.headers = headers;
    }

    public static Action0 create(SyncUIThreadSystemWebViewImpl webView, String url, Map headers) {
        return new LoadUrlAction(webView, url, headers);
    }

    @Override
    public void call() {
        webView.loadUrlWithTraceHeaderOnUi(url, headers);
    }
}
