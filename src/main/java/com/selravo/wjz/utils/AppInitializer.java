package com.selravo.wjz.utils;

import com.selravo.wjz.activity.MyApplication;

/**
 * Whether the app has set up its local data, and app-wide switches of the home page.
 */
public class AppInitializer {

    private static boolean ready;

    /**
     * Called by the application once its local data can be read.
     */
    public static void markReady() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Whether the suggestion row of the home list is switched off for the app with this id.
     */
    public static boolean isSuggestHidden(String appId) {
        return new PreferenceStore(MyApplication.getAppContext()).getBoolean("suggest_hidden_" + appId, false);
    }
}
