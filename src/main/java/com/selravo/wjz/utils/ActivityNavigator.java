/*
 * Starts screens with a map of extras turned into typed Intent extras, and sends bill refresh
 * events to the task service. Every startActivityWithParams overload ends in the three-argument
 * one, which shares buildIntent with startActivityForResult.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillRefreshEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts screens with a map of extras, and hands bill refresh requests to the task service.
 */
public class ActivityNavigator {

    public static void startActivityWithParams(Context context, Class<?> screen, HashMap<String, Object> params) {
        Intent intent = buildIntent(context, screen, params);
        // A context that is not an Activity, such as the application, has no task to join, so
        // Android needs FLAG_ACTIVITY_NEW_TASK to start a screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithParams(Context context, Class<?> screen) {
        // Null params give an intent with no extras, since buildIntent skips its loop.
        startActivityWithParams(context, screen, null);
    }

    public static void startActivityWithParams(Context context, Class<?> screen, String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        startActivityWithParams(context, screen, params);
    }

    public static void startActivityForResult(Activity activity, Class<?> screen, int requestCode, HashMap<String, Object> params) {
        activity.startActivityForResult(buildIntent(activity, screen, params), requestCode);
    }

    public static void postEvent(Context context, BillRefreshEvent event) {
        Intent intent = new Intent(context, TaskService.class);
        intent.putExtra(TaskService.TASK_TYPE, event);
        context.startService(intent);
    }

    private static Intent buildIntent(Context context, Class<?> screen, HashMap<String, Object> params) {
        Intent intent = new Intent(context, screen);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                // Integer, Long, Boolean and String are themselves Serializable, so they are
                // checked before it to keep their own extra types; a value both Parcelable and
                // Serializable goes as Parcelable. Null values and values of any other type add no
                // extra.
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    // Lists and maps such as HashMap land here and are read back with
                    // getSerializableExtra.
                    intent.putExtra(key, (Serializable) value);
                }
            }
        }
        return intent;
    }
}
