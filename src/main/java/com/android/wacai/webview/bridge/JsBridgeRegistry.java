package com.android.wacai.webview.bridge;

/**
 * A web view's bridge, with the handlers registered for that web view alone.
 */
public interface JsBridgeRegistry extends JsBridge {
    /** allowAfterDestroy: whether answers still reach the page once the web view is destroyed. */
    void register(String action, JsHandler handler, boolean allowAfterDestroy);
}
