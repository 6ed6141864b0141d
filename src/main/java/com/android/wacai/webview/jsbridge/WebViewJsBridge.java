/*
 * Connects one WebViewContext's page to Java handlers: the constructor exposes this object to the
 * page, middlewares register handlers per action, each page call moves to the UI thread for
 * dispatch, and the answer returns through a JsCallback that evaluates script in the same web
 * view.
 */
package com.android.wacai.webview.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsBridgeRegistry;
import com.android.wacai.webview.bridge.JsCallback;
import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.thread.UiThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge of one web view. The page calls
 * {@code window.WacJsBridge.call(action, jsonArgs, callbackId)}; the handler registered for this
 * web view under that action (middlewares), else the library's (jsbridge.handler.JsBridgeRegistry),
 * runs on the UI thread, and its answer is evaluated in the page as
 * {@code WacJsBridge.onResult(callbackId, answer)}. An action without a handler answers
 * {"error":"no handler"}.
 */
public class WebViewJsBridge implements JsBridgeRegistry {

    public static final String JS_NAME = "WacJsBridge";

    private final WebViewContext context;
    private final Map<String, JsHandler> handlers = new HashMap<>();
    /**
     * Per action, whether its answer is still delivered after the context is destroyed.
     */
    private final Map<String, Boolean> allowAfterDestroy = new HashMap<>();

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public WebViewJsBridge(WebViewContext context) {
        this.context = context;
        // Only an android.webkit.WebView gets the interface; for other views the constructor
        // exposes nothing.
        if (context.getWebView().getView() instanceof WebView) {
            ((WebView) context.getWebView().getView()).addJavascriptInterface(this, JS_NAME);
        }
    }

    @Override
    public synchronized void register(String action, JsHandler handler, boolean allowAfterDestroy) {
        // Registering an action again replaces both its handler and its flag.
        handlers.put(action, handler);
        this.allowAfterDestroy.put(action, allowAfterDestroy);
    }

    @JavascriptInterface
    @Override
    public void call(final String action, final String args, final String callbackId) {
        // JavascriptInterface methods run off the UI thread, so dispatch is moved onto it.
        UiThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatch(action, args, callbackId);
            }
        });
    }

    private void dispatch(final String action, String args, final String callbackId) {
        JsHandler handler;
        final boolean afterDestroy;
        // Reads handler and flag under the same lock that register holds.
        synchronized (this) {
            handler = handlers.get(action);
            afterDestroy = Boolean.TRUE.equals(allowAfterDestroy.get(action));
        }
        // A library handler found for an unregistered action has no flag, so its answer is dropped
        // once destroyed.
        if (handler == null) {
            handler = com.android.wacai.webview.jsbridge.handler.JsBridgeRegistry.getHandler(action);
        }
        JsCallback callback = new JsCallback() {
            @Override
            public void respond(String result) {
                if (context.getState().isDestroyed() && !afterDestroy) {
                    return;
                }
                answer(callbackId, result);
            }
        };
        if (handler == null) {
            callback.respond("{\"error\":\"no handler\"}");
            return;
        }
        JSONObject json;
        try {
            // Null, empty or malformed args all give handlers an empty object rather than null.
            json = new JSONObject(args == null || args.isEmpty() ? "{}" : args);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        handler.handle(context, json, callback);
    }

    private void answer(String callbackId, String result) {
        // Both values become quoted JS strings, a null result being empty: callbackId cb1 and
        // result ok give window.WacJsBridge && WacJsBridge.onResult("cb1", "ok").
        String js = "window." + JS_NAME + " && " + JS_NAME + ".onResult(" + JSONObject.quote(callbackId)
                + ", " + JSONObject.quote(result == null ? "" : result) + ")";
        context.getWebView().evalJavascript(js, null);
    }
}
