package com.selravo.wjz.activity;

import android.app.Application;

import com.selravo.wjz.utils.AppInitializer;

/**
 * The application: the app-wide context that tasks, services and presenters reach through
 * getAppContext().
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static AppComponent component;

    /**
     * When the lock screen was last left; 0 means unset.
     */
    public long lockScreenStartTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = new AppComponent();
        AppInitializer.markReady();
    }

    public static MyApplication getAppContext() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }
}
