package com.android.wacai.webview;

/**
 * The toolbar as the page's "toolbar" bridge sets it.
 */
public interface WebToolbar {
    void apply(WebViewContext context, ToolbarConfig config);
}
