/*
 * Keeps a static map from bridge action names to their handlers and optional timeout settings.
 * register and registerWithConfig add entries. getHandler looks an entry up when a call arrives.
 * getRegisteredActions reports every name with its timeout as a JSON array string. Nothing in this
 * class removes entries.
 */
package com.android.wacai.webview.jsbridge.handler;

import com.android.wacai.webview.bridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理js注册的函数
 */
public class JsBridgeRegistry {
    /**
     * Keyed by action name, and each name can be registered only once.
     */
    private static final Map<String, HandlerEntry> handlers = new HashMap<>();

    /**
     * 注册不会超时的JsBridge
     * @param action JsBridge的名字
     * @param handler 处理函数
     */
    public static void register(String action, JsHandler handler) {
        registerWithConfig(action, handler, null);
    }

    /**
     * 注册
     * @param action JsBridge的名字
     * @param handler 处理函数
     * @param timeoutConfig 超时配置, null表示不超时
     * @deprecated 建议不要提供超时配置
     */
    @Deprecated
    public static void registerWithConfig(String action, JsHandler handler, TimeoutConfig timeoutConfig) {
        // A duplicate name throws instead of replacing the existing handler, so the second
        // registration of a name fails at the point where it is made.
        if (handlers.containsKey(action)) {
            throw new IllegalStateException("jscallhandler with name " + action + " exist ,please use another name");
        }
        HandlerEntry entry = new HandlerEntry();
        entry.handler = handler;
        entry.config = timeoutConfig;
        handlers.put(action, entry);
    }

    /**
     * 根据JsBridge名字查找对应的bridge
     * @param action JsBridge的名字
     * @return JsHandler
     */
    public static JsHandler getHandler(String action) {
        // Returns null for an unknown action, so callers must check the result before dispatching.
        return handlers.containsKey(action) ? handlers.get(action).handler : null;
    }

    /**
     * 返回所有注册的jsbridge
     * @return JSONArray字符串 [{action:name,timeout:timout}]
     */
    public static String getRegisteredActions() {
        JSONArray actions = new JSONArray();
        for (String action : handlers.keySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", action);
                // A null config means no timeout and is reported as 0. Otherwise the config's
                // timeoutMillis is reported, which is 3000 unless a caller changed it, e.g.
                // {"action":"share","timeout":3000}.
                if(handlers.get(action).config != null) {
                    obj.put("timeout",handlers.get(action).config.timeoutMillis);
                } else {
                    obj.put("timeout",0);
                }
                actions.put(obj);
            } catch (JSONException e) {
                // A failed put skips only this action; the other actions are still listed.
                e.printStackTrace();
            }
        }
        return actions.toString();
    }

    static class HandlerEntry {
        JsHandler handler;
        TimeoutConfig config;
    }

    /**
     * 超时处理
     */
    public static class TimeoutConfig {
        /**
         * Public and mutable, so a caller can set a different value after construction.
         */
        public int timeoutMillis = 3000;
    }
}
