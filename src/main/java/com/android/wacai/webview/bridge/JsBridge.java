package com.android.wacai.webview.bridge;

/**
 * The page's way into the app: a call of a named bridge with JSON arguments; the answer goes back
 * to the page's callback id.
 */
public interface JsBridge {
    void call(String action, String args, String callbackId);
}
