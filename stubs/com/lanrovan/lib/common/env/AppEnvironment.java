// Stand-in for the maker's common library environment (com.lanrovan.lib.common.env, not served):
// the application context and a Config the app hands over once at start (setup), plus the app's
// version, platform, market channel and device id that the web view puts in its user agent.
package com.lanrovan.lib.common.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

public class AppEnvironment {

    /** What the app tells the library about the current user and build. */
    public interface Config {
        boolean isLoggedIn();

        boolean isDebug();
    }

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private Context context;
    private Config config = new Config() {
        @Override
        public boolean isLoggedIn() {
            return false;
        }

        @Override
        public boolean isDebug() {
            return false;
        }
    };
    private String marketChannel = "default";

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** Called once by the app at start. */
    public void setup(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPlatform() {
        return "android";
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    /** The device id: Android's ANDROID_ID (the IMEI needs a permission the app does not ask). */
    public String getImei() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
