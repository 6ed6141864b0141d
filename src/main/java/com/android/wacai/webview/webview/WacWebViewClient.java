/*
 * Routes page navigation, load progress, errors and SSL problems from the platform WebViewClient
 * into LifeCycleDispatcher. Any URL that no lifecycle handler claims is loaded again through the
 * controller's loadUrl, which keeps every navigation on one code path. Load errors are reported as
 * a page finish that carries a WebError, so handlers receive both outcomes through one callback.
 */
package com.android.wacai.webview.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.wacai.webview.LifeCycleDispatcher;
import com.android.wacai.webview.SslHandler;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.error.WebError;

public class WacWebViewClient extends WebViewClient {

    private WebViewContext webViewContext;

    public WacWebViewClient(WebViewContext webViewContext) {
        this.webViewContext = webViewContext;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean consume = LifeCycleDispatcher.shouldOverrideUrlLoad(webViewContext, url);
        // If no handler claims the URL, it is reloaded through the controller and true is
        // returned, so the WebView never loads it itself. Only javascript: URLs fall through with
        // false, which leaves them to the WebView.
        if (!consume && !isJavascriptUrl(url)) {
            webViewContext.getController().loadUrl(url, null);
            consume = true;
        }
        return consume;
    }

    private static boolean isJavascriptUrl(String url) {
        // Leading whitespace is ignored and the case is not checked, so " JavaScript:void(0)"
        // matches. The controller's own check is stricter: a plain startsWith.
        return url != null && url.trim().regionMatches(true, 0, "javascript:", 0, 11);
    }

    @TargetApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean consume = LifeCycleDispatcher.shouldOverrideUrlLoad(webViewContext, request.getUrl().toString());
        if (!consume && !isJavascriptUrl(request.getUrl().toString())) {
            webViewContext.getController().loadUrl(request.getUrl().toString(), null);
            consume = true;
        }
        return consume;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LifeCycleDispatcher.onUrlEvent(webViewContext, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The superclass is not called. A successful load is reported as a finish with a null
        // error.
        LifeCycleDispatcher.onPageFinished(webViewContext, url, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failing URL goes to the same onPageFinished hook, but with a WebError built from the
        // code and description.
        LifeCycleDispatcher.onPageFinished(webViewContext, failingUrl, new WebError(errorCode, description, failingUrl));
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // Nothing here calls proceed or cancel. The SSL decision is left entirely to whichever
        // handler calls the wrapped SslHandler.
        LifeCycleDispatcher.onReceivedSslError(webViewContext, new SslHandler() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, error);
    }
}
