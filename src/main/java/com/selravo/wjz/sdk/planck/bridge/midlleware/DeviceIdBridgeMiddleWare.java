/*
 * Keeps one shared instance whose handler builds a JSON object holding the device id from
 * AppEnvironment and responds with its text. No activity is needed, so this bridge answers even
 * without a host.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.middleware.JsCallMiddleWare;
import com.lanrovan.lib.common.env.AppEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge "getDeviceId": answers the page {"deviceId": the device's id}.
 */
public class DeviceIdBridgeMiddleWare extends JsCallMiddleWare {

    private static final DeviceIdBridgeMiddleWare INSTANCE = new DeviceIdBridgeMiddleWare();

    public static DeviceIdBridgeMiddleWare getInstance() {
        return INSTANCE;
    }

    private final JsHandler handler = (context, args, callback) -> {
        JSONObject answer = new JSONObject();
        try {
            // If getImei returns null, put removes the key, so the page receives {} rather than a
            // null id.
            answer.put("deviceId", AppEnvironment.getInstance().getImei());
        } catch (JSONException e) {
            // a string value cannot fail
        }
        // The response is sent even when put threw, carrying whatever the object holds at that
        // point.
        callback.respond(answer.toString());
    };

    @Override
    public JsHandler getJsCallHandler() {
        return handler;
    }

    @Override
    public String getBridgeName() {
        return "getDeviceId";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }
}
