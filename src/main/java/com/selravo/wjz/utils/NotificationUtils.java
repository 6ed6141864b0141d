/*
 * Checks whether the app's notifications are on and opens the system screen where the user can
 * change them.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications, and the system screen that switches them.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // From Android 8 (O) there is a per-app notification screen keyed by package; older
        // versions get the app's details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity.
        context.startActivity(intent);
    }
}
