package com.selravo.wjz.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.selravo.wjz.common.task.InitRequestTask;
import com.selravo.wjz.common.task.UserSettingTask;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.service.ExceptionBillService;
import com.selravo.wjz.task.TaskRunner;
import com.selravo.wjz.utils.AppInitializer;

/**
 * The application: the app-wide context that tasks, services and presenters reach through
 * getAppContext(). Once created it runs the startup requests and the user-settings sync, and
 * arms the daily exception-bill check.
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
        PlanckManager.getInstance().init();
        TaskRunner.run(new InitRequestTask());
        TaskRunner.run(new UserSettingTask(UserSettingTask.TASK_USER_SETTING));
        scheduleExceptionBillCheck();
    }

    /**
     * An alarm starts ExceptionBillService now and then once a day; the service skips a check made
     * less than a day before (last_check_exception_bill_time).
     */
    private void scheduleExceptionBillCheck() {
        PendingIntent check = PendingIntent.getService(this, 0, new Intent(this, ExceptionBillService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, check);
    }

    public static MyApplication getAppContext() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }
}
