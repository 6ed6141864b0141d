/*
 * A stateless JsHandler that passes every bridge call to DefaultJsHandlers.forward, with the
 * context, arguments and callback unchanged.
 */
package com.android.wacai.webview.jsbridge.handler;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsCallback;
import com.android.wacai.webview.bridge.JsHandler;

import org.json.JSONObject;

final class ForwardingHandler implements JsHandler {
    /**
     * It has no fields, so this one eagerly built instance can serve every registration that needs
     * forwarding.
     */
    private static final ForwardingHandler instance = new ForwardingHandler();

    private ForwardingHandler() {
    }

    public static JsHandler getInstance() {
        return instance;
    }

    @Override
    public void handle(WebViewContext context, JSONObject args, JsCallback callback) {
        DefaultJsHandlers.forward(context, args, callback);
    }
}
