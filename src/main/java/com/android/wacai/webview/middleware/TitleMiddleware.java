/*
 * Turns each received page title into a toolbar update on the hosting screen and adds nothing for
 * other events: void events proceed at once, and boolean ones return false, so dispatchSync keeps
 * asking the following middlewares.
 */
package com.android.wacai.webview.middleware;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.android.wacai.webview.EventCallback;
import com.android.wacai.webview.SslHandler;
import com.android.wacai.webview.ToolbarConfig;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.WebViewHost;

/**
 * The library's own middleware: the page's title (onReceivedTitle) becomes the nav bar's title.
 * Every other page event is passed on untouched.
 */
public class TitleMiddleware implements PageEventListener {

    @Override
    public void onReceivedTitle(WebViewContext webView, String title, MiddlewareContext context, Next next) {
        // With no host or a null title there is nothing to update, but the chain still goes on.
        WebViewHost host = webView.getHost();
        if (host != null && title != null) {
            // A fresh config on which only the title is set here.
            ToolbarConfig config = new ToolbarConfig();
            config.title = title;
            host.getToolbar().apply(webView, config);
        }
        // Outside the if, so later middlewares get the title even when no toolbar was changed.
        next.proceed();
    }

    @Override
    public void onUrlEvent(WebViewContext webView, String url, MiddlewareContext context, Next next) {
        next.proceed();
    }

    @Override
    public void onProgressChanged(WebViewContext webView, int progress, MiddlewareContext context, Next next) {
        next.proceed();
    }

    @Override
    public boolean onJsAlert(WebViewContext webView, String url, String message, EventCallback callback,
                             MiddlewareContext context) {
        // False leaves the alert to the next middleware in dispatchSync.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebViewContext webView, String url, String message, EventCallback callback,
                               MiddlewareContext context) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebViewContext webView, String url, String message, String defaultValue,
                              EventCallback callback, MiddlewareContext context) {
        return false;
    }

    @Override
    public void onActivityResult(WebViewContext webView, int requestCode, int resultCode, Intent data,
                                 MiddlewareContext context, Next next) {
        next.proceed();
    }

    @Override
    public boolean onReceivedSslError(WebViewContext webView, SslHandler handler, SslError error,
                                      MiddlewareContext context) {
        // False leaves the SSL error to the next middleware.
        return false;
    }

    @Override
    public void onShowFileChooser(WebViewContext webView, ValueCallback callback, MiddlewareContext context, Next next) {
        // Proceeding without touching callback leaves the choice to later middlewares.
        next.proceed();
    }
}
