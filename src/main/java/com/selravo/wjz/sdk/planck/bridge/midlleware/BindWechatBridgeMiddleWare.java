/*
 * Keeps one shared instance whose handler, when a page calls the bridge, either starts the WeChat
 * guide from the host's activity or answers failure. The handler checks the registered flag on
 * each call; onRegister sets it and onUnRegister clears it, so calls that arrive outside that span
 * get {"code":1}.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.app.Activity;
import android.content.Intent;

import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.middleware.JsCallMiddleWare;
import com.selravo.wjz.activity.BindWechatStrategyActivity;

/**
 * The bridge "bindWechat": opens the WeChat guide (BindWechatStrategyActivity) and answers {"code":0}. It serves only while registered
 * (NavBarMiddleWare registers it while a web page is open); otherwise it answers {"code":1}.
 */
public class BindWechatBridgeMiddleWare extends JsCallMiddleWare {

    private static final BindWechatBridgeMiddleWare INSTANCE = new BindWechatBridgeMiddleWare();

    public static BindWechatBridgeMiddleWare getInstance() {
        return INSTANCE;
    }

    /**
     * volatile so the handler sees the latest value written by onRegister or onUnRegister,
     * whichever thread it runs on.
     */
    private volatile boolean registered;

    private final JsHandler handler = (context, args, callback) -> {
        Activity activity = context.getHost() == null ? null : context.getHost().getActivity();
        // A null host, a host with no activity, and an unregistered bridge all get the failure
        // answer, and the handler returns before starting anything.
        if (!registered || activity == null) {
            callback.respond("{\"code\":1}");
            return;
        }
        activity.startActivity(new Intent(activity, BindWechatStrategyActivity.class));
        callback.respond("{\"code\":0}");
    };

    public void onRegister() {
        registered = true;
    }

    public void onUnRegister() {
        registered = false;
    }

    @Override
    public JsHandler getJsCallHandler() {
        return handler;
    }

    @Override
    public String getBridgeName() {
        return "bindWechat";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }
}
