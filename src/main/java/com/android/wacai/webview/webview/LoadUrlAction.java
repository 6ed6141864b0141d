package com.android.wacai.webview.webview;

import java.util.Map;

/**
 * Deferred action that passes the captured url and headers unchanged to loadUrlWithTraceHeaderOnUi
 * when invoked.
 */
final class LoadUrlAction implements rx.c.a_2 {
    private final SyncUIThreadSystemWebViewImpl webView;
    private final String url;
    private final Map headers;

    private LoadUrlAction(SyncUIThreadSystemWebViewImpl webView, String url, Map headers) {
        this.webView = webView;
        this.url = url;
        this.headers = headers;
    }

    public static rx.c.a_2 create(SyncUIThreadSystemWebViewImpl webView, String url, Map headers) {
        return new LoadUrlAction(webView, url, headers);
    }

    @Override
    public void a() {
        webView.loadUrlWithTraceHeaderOnUi(url, headers);
    }
}
