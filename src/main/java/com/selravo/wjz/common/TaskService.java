package com.selravo.wjz.common;

import android.app.IntentService;
import android.content.Intent;

import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.common.task.BillTask;
import com.selravo.wjz.other.BusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Runs, off the main thread, the task handed to it in the extra "task_type".
 */
public class TaskService extends IntentService {

    public static final String TASK_TYPE = "task_type";

    public TaskService() {
        super("TaskService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Serializable task = intent == null ? null : intent.getSerializableExtra(TASK_TYPE);
        if (task instanceof BillTask) {
            ((BillTask) task).run();
        } else if (task instanceof BillRefreshEvent) {
            if (((BillRefreshEvent) task).getType() == 1) {
                EventBus.getDefault().post(new BusEvent(12));
            }
        }
    }
}
