/*
 * Keeps one shared instance whose handler starts the main screen from the host's activity and
 * answers success. With no activity it answers {"code":1} and starts nothing.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.app.Activity;
import android.content.Intent;

import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.middleware.JsCallMiddleWare;
import com.selravo.wjz.activity.MainViewActivity;

/**
 * The bridge "goHome": goes back to the main screen (closing the screens above it) and answers
 * {"code":0}.
 */
public class GoHomeMiddleWare extends JsCallMiddleWare {

    private static final GoHomeMiddleWare INSTANCE = new GoHomeMiddleWare();

    public static GoHomeMiddleWare getInstance() {
        return INSTANCE;
    }

    private final JsHandler handler = (context, args, callback) -> {
        Activity activity = context.getHost() == null ? null : context.getHost().getActivity();
        if (activity == null) {
            callback.respond("{\"code\":1}");
            return;
        }
        Intent intent = new Intent(activity, MainViewActivity.class);
        // CLEAR_TOP finishes the activities above an existing main screen in the task, and
        // SINGLE_TOP passes the intent to that instance through onNewIntent instead of creating a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        callback.respond("{\"code\":0}");
    };

    @Override
    public JsHandler getJsCallHandler() {
        return handler;
    }

    @Override
    public String getBridgeName() {
        return "goHome";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }
}
