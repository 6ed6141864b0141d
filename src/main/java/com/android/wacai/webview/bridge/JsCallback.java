package com.android.wacai.webview.bridge;

/**
 * Answers the page's bridge call.
 */
public interface JsCallback {
    void respond(String result);
}
