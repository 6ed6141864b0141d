/*
 * Void methods carry a Next, and later middlewares see the event only after proceed() is called;
 * boolean methods run through dispatchSync, where returning false lets the next middleware be
 * asked.
 */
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

    boolean onJsAlert(WebViewContext webView, String url, String message, EventCallback callback,
                      MiddlewareContext context);

    boolean onJsConfirm(WebViewContext webView, String url, String message, EventCallback callback,
                        MiddlewareContext context);

    boolean onJsPrompt(WebViewContext webView, String url, String message, String defaultValue,
                       EventCallback callback, MiddlewareContext context);

    /**
     * title can be null; TitleMiddleware checks for that before using it.
     */
    void onReceivedTitle(WebViewContext webView, String title, MiddlewareContext context, Next next);

    /**
     * The request and result codes are passed as received; each middleware must proceed for the
     * next to see them.
     */
    void onActivityResult(WebViewContext webView, int requestCode, int resultCode, Intent data,
                          MiddlewareContext context, Next next);

    /**
     * Returning true ends the chain here, so this middleware alone deals with the error through
     * handler.
     */
    boolean onReceivedSslError(WebViewContext webView, SslHandler handler, SslError error,
                               MiddlewareContext context);

    void onShowFileChooser(WebViewContext webView, ValueCallback callback, MiddlewareContext context, Next next);
}
