package com.android.wacai.webview.middleware;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.android.wacai.webview.EventCallback;
import com.android.wacai.webview.SslHandler;
import com.android.wacai.webview.WebViewContext;

/**
 * The page's events. The boolean methods answer true when they handled the event (the chain stops).
 */
public interface PageEventListener extends Middleware {
    void onUrlEvent(WebViewContext webView, String url, MiddlewareContext context, Next next);

    void onProgressChanged(WebViewContext webView, int progress, MiddlewareContext context, Next next);

    /** A JS alert. */
    boolean onRequestEvent(WebViewContext webView, String origin, String action, EventCallback callback,
                           MiddlewareContext context);

    /** A JS confirm. */
    boolean onResourceEvent(WebViewContext webView, String origin, String action, EventCallback callback,
                            MiddlewareContext context);

    /** A JS prompt. */
    boolean onDataEvent(WebViewContext webView, String origin, String action, String data,
                        EventCallback callback, MiddlewareContext context);

    /** The page's title. */
    void onStringEvent(WebViewContext webView, String event, MiddlewareContext context, Next next);

    void onActivityResult(WebViewContext webView, int requestCode, int resultCode, Intent data,
                          MiddlewareContext context, Next next);

    boolean onReceivedSslError(WebViewContext webView, SslHandler handler, SslError error,
                               MiddlewareContext context);

    void onShowFileChooser(WebViewContext webView, ValueCallback callback, MiddlewareContext context, Next next);
}
