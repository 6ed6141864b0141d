package com.selravo.wjz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.service.ExceptionBillService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The daily exception-bill check: the application arms it, ExceptionBillService sets bills whose
 * sending failed (sync status 9) back to be sent, at most once a day, and has the lists reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionBillServiceTest {

    private static long failedBill() {
        UserBillDb bill = new UserBillDb();
        bill.setCash(30.0);
        bill.setSyncstatus(9);
        return BudgetManager.getInstance().insert(bill);
    }

    /** Starts the service with the intent of the daily alarm, as Android would, and waits for it. */
    private static void check(Intent start) {
        ExceptionBillService service = Robolectric.buildService(ExceptionBillService.class, start).create().startCommand(0, 1).get();
        Tasks.until(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void checksOnceADayAndReloadsTheLists() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent start = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent().getClassName().equals(ExceptionBillService.class.getName())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                start = target;
            }
        }
        assertNotNull(start);
        long first = failedBill();

        check(start);
        assertEquals(1, (int) BudgetManager.getInstance().queryById(first).getSyncstatus());
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(TaskService.class.getName(), refresh.getComponent().getClassName());
        assertEquals(1, ((BillRefreshEvent) refresh.getSerializableExtra(TaskService.TASK_TYPE)).getType());

        // Within the day a second start checks nothing.
        long second = failedBill();
        check(start);
        assertEquals(null, shadowOf(app).peekNextStartedService());
        assertEquals(9, (int) BudgetManager.getInstance().queryById(second).getSyncstatus());
    }
}
