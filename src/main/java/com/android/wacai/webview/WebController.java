package com.android.wacai.webview;

import com.android.wacai.webview.bridge.JsBridgeRegistry;

import java.util.Map;

/**
 * Drives one web view: loading, headers, its context, bridge and lifecycle.
 */
public interface WebController {

    void loadUrl(String url, Map<String, String> headers);

    String getCurrentUrl();

    /** The URL the web view was opened with. */
    String getStartUrl();

    WebViewContext getWebViewContext();

    JsBridgeRegistry getJsBridge();

    /** True when the controller took the page finish over. */
    boolean onPageFinished(ControllableWebView webView, String url);

    LifecycleEventBus getLifecycle();

    void addHeaders(Map<String, String> headers);

    Map<String, String> getHeaders();

    WebViewContainer getContainer();

    LifecycleAdapter getAdapter();

    void release();
}
