/*
 * Builds the DownloadListener of a SystemWebViewImpl, forwarding each download the page starts to
 * that web view.
 */
package com.android.wacai.webview.webview;

import android.webkit.DownloadListener;

/**
 * A download the page starts is handed to another app (SystemWebViewImpl.startViewIntent).
 */
final class DownloadListenerFactory {

    static DownloadListener create(final SystemWebViewImpl webView) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // All five download arguments are passed unchanged; what is done with them rests
                // with startViewIntent.
                webView.startViewIntent(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        };
    }
}
