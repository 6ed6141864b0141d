/*
 * Checks that the user-settings sync task copies the server's reminder settings into preferences
 * and AlarmManager. Each test first writes settings for a newly created, signed-in user through
 * the rule's server. It then runs a task to completion with Tasks.runAndWait and reads the
 * preferences, the scheduled alarms and the notifications. The helpers find the reminder alarm by
 * the receiver class its PendingIntent targets, check that it repeats daily on the hour, and fire
 * it by sending its saved broadcast and running the main looper. The recorder must be registered
 * before a task runs so that it records what the task posts.
 */
package com.selravo.wjz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.common.task.UserSettingTask;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.ReminderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/**
 * The user-settings sync (UserSettingTask) through the app's runner against the server stand-in:
 * the daily bill reminder lands in AlarmManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTaskTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Registered in setUp and unregistered in tearDown, so each test's recorder sees only the
     * tasks that test ran.
     */
    private final Tasks.Recorder bus = new Tasks.Recorder();
    private StandInServer.User user;

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitAnswers();
        bus.register();
        user = server.server().createUser("小明");
        // Signs in as the new user so the task's request carries this user's uid and token.
        Tasks.signIn(user.uid, user.token);
    }

    @After
    public void tearDown() {
        bus.unregister();
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /** The daily reminder alarm, or null when there is none. */
    private static ShadowAlarmManager.ScheduledAlarm reminder() {
        // Scans every scheduled alarm and matches on the class its saved intent points at, so
        // alarms set by other code are ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
            String target = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (target.equals(ReminderUtils.ReminderReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The hour of the daily reminder alarm, or -1 when there is none. */
    private static int reminderHour() {
        ShadowAlarmManager.ScheduledAlarm alarm = reminder();
        if (alarm == null) {
            return -1;
        }
        // Example: a trigger at 21:00 local time with a one-day interval passes both checks and
        // returns 21, while a trigger at 21:30 fails on the minute.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(0, at.get(Calendar.MINUTE));
        return at.get(Calendar.HOUR_OF_DAY);
    }

    /** Fires the reminder alarm as Android does, and returns the notifications then showing. */
    private static List<Notification> fire() {
        Application app = RuntimeEnvironment.getApplication();
        // Broadcasts the intent held by the alarm's PendingIntent, the same one Android would
        // deliver, so reminder() must find an alarm here.
        app.sendBroadcast(shadowOf(reminder().operation).getSavedIntent());
        // The receiver runs on the main looper, so its notification exists only after the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theServersSettingSetsTheDailyReminder() {
        // "on,21" turns the reminder on at hour 21, which the asserts below find in set_day,
        // set_inttime and the alarm's hour.
        server.server().setUserSetting(user.uid, "day_bill_tips", "on,21");
        server.server().setUserSetting(user.uid, "zhineng_tips", "on");

        UserSettingTask task = new UserSettingTask(UserSettingTask.TASK_USER_SETTING);
        Tasks.runAndWait(task);

        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getBoolean("set_day", false));
        assertEquals(21, prefs.getInt("set_inttime", 0));
        assertTrue(prefs.getBoolean("set_zhineng", false));
        assertEquals(21, reminderHour());
        assertTrue(new PreferenceStore(RuntimeEnvironment.getApplication(), "cache_store")
                .getString("alert_list", "").contains("day_bill_tips"));
        // The task's hash code among the recorder's entries for 36 shows that this task posted its
        // result.
        assertTrue(bus.of(36).contains(task.hashCode()));
        assertEquals("记账时间到了，记一笔吧", fire().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Switched off on the server: the alarm that is left rings no more.
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        server.server().setUserSetting(user.uid, "day_bill_tips", "off");
        Tasks.runAndWait(new UserSettingTask(UserSettingTask.TASK_USER_SETTING));
        // Notifications were cleared first, so an empty list means firing the remaining alarm
        // posted nothing.
        assertTrue(fire().isEmpty());
    }

    @Test
    public void failingServerReArmsTheKeptReminderAndFinishes() {
        server.server().setUserSetting(user.uid, "day_bill_tips", "on,19");
        Tasks.runAndWait(new UserSettingTask(UserSettingTask.TASK_USER_SETTING));
        // Cancelling the alarm while the preferences keep hour 19 means only the stored settings
        // can bring it back when the next request fails.
        alarms().cancel(reminder().operation);
        assertEquals(-1, reminderHour());
        // Makes the next request to the user/setting path fail, so the task has to fall back to
        // what it stored.
        server.server().failNext("user/setting");

        UserSettingTask task = new UserSettingTask(UserSettingTask.TASK_USER_SETTING);
        Tasks.runAndWait(task);

        assertEquals(19, reminderHour());
        assertTrue(bus.of(36).contains(task.hashCode()));
    }
}
