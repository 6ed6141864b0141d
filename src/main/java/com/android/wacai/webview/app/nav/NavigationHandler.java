package com.android.wacai.webview.app.nav;

/**
 * A host that opens its first page once the web view's middlewares are set up.
 */
public interface NavigationHandler {
    void navigate();
}
