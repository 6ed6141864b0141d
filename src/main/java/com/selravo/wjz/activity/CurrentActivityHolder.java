package com.selravo.wjz.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open (those that add themselves), to find one by its class name.
 */
public class CurrentActivityHolder {

    private static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    private final List<Activity> activities = new ArrayList<>();

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The open screen of that class (full name), or null. */
    public synchronized Activity findActivity(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }
}
