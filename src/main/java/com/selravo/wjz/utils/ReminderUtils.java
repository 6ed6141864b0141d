package com.selravo.wjz.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selravo.wjz.R;

import java.util.Calendar;

/**
 * Daily reminders: an AlarmManager alarm, repeated every day at a time of day, whose
 * {@link ReminderReceiver} shows the reminder's text as a notification.
 */
public final class ReminderUtils {

    static final String EXTRA_ID = "reminder_id";
    static final String EXTRA_TEXT = "reminder_text";
    private static final String CHANNEL_ID = "reminder";

    private ReminderUtils() {
    }

    /**
     * Sets the daily reminder of the id (a reminder of the same id is replaced) at the time of day,
     * first at its next occurrence.
     *
     * @param flags PendingIntent flags added to the alarm's own (0 for none)
     */
    public static void setReminder(Context context, int id, int hour, int minute, int second, int millisecond,
                                   String text, int flags) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        at.set(Calendar.MILLISECOND, millisecond);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, ReminderReceiver.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_TEXT, text);
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE | flags);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
    }

    /**
     * Shows a reminder when its alarm goes off, unless it is switched off; tapping it opens the app.
     */
    public static class ReminderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reminder was switched off (set_day false) after its alarm was set.
            if (!new PreferenceStore(context).getBoolean("set_day", false)) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.bill_notice), NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(intent.getStringExtra(EXTRA_TEXT))
                    .setAutoCancel(true);
            if (open != null) {
                notification.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(intent.getIntExtra(EXTRA_ID, 0), notification.build());
        }
    }
}
