package com.android.wacai.webview;

/**
 * The nav bar as middlewares set it.
 */
public interface NavBarController {
    void update(WebViewContext context, NavBarOption option);
}
