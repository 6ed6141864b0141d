package com.selravo.wjz.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.model.api.request.ReqReg;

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

    /**
     * Whether the user has no account yet (logged out), so signing in with WeChat registers one.
     */
    public static boolean needRegister() {
        return UserSession.getInstance().getUserId() <= 0;
    }

    /**
     * A registration of this device: its id, the platform and the app's version.
     */
    public static ReqReg buildReqReg() {
        Context context = MyApplication.getAppContext();
        ReqReg reqReg = new ReqReg();
        reqReg.setDevice_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        reqReg.setPlatform("android");
        try {
            reqReg.setApp_version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            reqReg.setApp_version("");
        }
        return reqReg;
    }
}
