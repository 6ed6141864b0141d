package com.selravo.wjz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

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

/**
 * The user-settings sync (UserSettingTask) through the app's runner against the server stand-in:
 * the daily bill reminder lands in AlarmManager.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTaskTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Tasks.Recorder bus = new Tasks.Recorder();
    private StandInServer.User user;

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitAnswers();
        bus.register();
        user = server.server().createUser("小明");
        Tasks.signIn(user.uid, user.token);
    }

    @After
    public void tearDown() {
        bus.unregister();
    }

    /** The hour of the daily reminder alarm, or -1 when there is none. */
    private static int reminderHour() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            String target = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            if (target.equals(ReminderUtils.ReminderReceiver.class.getName())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.triggerAtTime);
                assertEquals(0, at.get(Calendar.MINUTE));
                return at.get(Calendar.HOUR_OF_DAY);
            }
        }
        return -1;
    }

    @Test
    public void theServersSettingSetsTheDailyReminder() {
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
        assertTrue(bus.of(36).contains(task.hashCode()));
    }

    @Test
    public void failingServerReArmsTheKeptReminderAndFinishes() {
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.putBoolean("set_day", true);
        prefs.putString("bill_notice_list", "{\"" + user.uid + "\":20}");
        server.server().failNext("user/setting");

        UserSettingTask task = new UserSettingTask(UserSettingTask.TASK_USER_SETTING);
        Tasks.runAndWait(task);

        assertEquals(20, reminderHour());
        assertTrue(bus.of(36).contains(task.hashCode()));
    }
}
