package com.android.wacai.webview.bridge;

import com.android.wacai.webview.WebViewContext;

import org.json.JSONObject;

/**
 * Handles one bridge call of a page: its arguments, and where to answer.
 */
public interface JsHandler {
    void handle(WebViewContext context, JSONObject args, JsCallback callback);
}
