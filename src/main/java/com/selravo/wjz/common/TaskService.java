/*
 * Takes a Serializable task from the intent's task_type extra on the IntentService worker thread
 * and runs it by its class. A BillTask or a BudgetAdviceData runs itself, and bus event 316
 * follows the stored advices. A BillRefreshEvent of type 1 posts bus event 12, and one of type 2
 * uploads the listed sheets' bills through ApiClient.
 */
package com.selravo.wjz.common;

import android.app.IntentService;
import android.content.Intent;

import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.common.task.BillTask;
import com.selravo.wjz.common.task.BudgetAdviceData;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.response.RespBase;
import com.selravo.wjz.other.BusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs, off the main thread, the task handed to it in the extra "task_type".
 */
public class TaskService extends IntentService {

    /**
     * Key of the extra holding the task; only the three task classes checked below have any
     * effect.
     */
    public static final String TASK_TYPE = "task_type";

    public TaskService() {
        super("TaskService");
    }

    /**
     * Sends each sheet's bills to the server, which keeps them as the sheet's backup.
     */
    private void backup(List<Long> sheetIds) {
        // The list must be non-null, so a type 2 refresh needs the two-argument BillRefreshEvent
        // constructor.
        for (long sheetId : sheetIds) {
            List<UserBill> bills = new ArrayList<>();
            // querySheetBills gives bills grouped in a map; the groups are flattened into one list
            // per sheet, so groups of 2 and 3 bills send 5.
            for (List<UserBill> day : BudgetManager.getInstance().querySheetBills(sheetId).values()) {
                bills.addAll(day);
            }
            // One request per sheet; the service's hashCode goes to ApiClient as the last
            // argument.
            ApiClient.backupBills(sheetId, bills, new ApiCallback<RespBase>() {
                @Override
                public void finish(RespBase result) {
                    AppLog.log("TaskService", "backup of sheet " + sheetId + ": " + result.getStatus() + " " + result.getMessage());
                }
            }, hashCode());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra yields null, which matches none of the instanceof
        // checks below.
        Serializable task = intent == null ? null : intent.getSerializableExtra(TASK_TYPE);
        if (task instanceof BillTask) {
            ((BillTask) task).run();
        } else if (task instanceof BudgetAdviceData) {
            ((BudgetAdviceData) task).run();
            // The open home page reads the stored advices again.
            EventBus.getDefault().post(new BusEvent(316));
        } else if (task instanceof BillRefreshEvent) {
            BillRefreshEvent refresh = (BillRefreshEvent) task;
            if (refresh.getType() == 1) {
                EventBus.getDefault().post(new BusEvent(12));
            } else if (refresh.getType() == 2) {
                backup(refresh.getSheetIds());
            }
        }
    }
}
