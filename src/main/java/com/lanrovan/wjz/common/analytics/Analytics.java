package com.lanrovan.wjz.common.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Usage events of the app. No statistics service is reached from here: each event goes to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(String event) {
        Log.i(TAG, event);
    }

    public static void onEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
