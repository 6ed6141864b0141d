/*
 * Fetches the user's settings from the server and applies them. On success it saves the alert
 * list, posts event 67, stores the daily bill tip switch and time and the smart tip switch, and
 * sets the daily reminder. On failure it re-arms the reminder from the hour saved for the current
 * user. Either way it sets its done bit and calls finishIfDone, which posts event 36 with this
 * task's hash code and finishes the callback.
 */
package com.selravo.wjz.common.task;

import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.task.Task;
import com.selravo.wjz.task.TaskCallback;
import com.selravo.wjz.model.api.UserSettingClass;
import com.selravo.wjz.model.api.response.RespUserSetting;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.JsonUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.ReminderUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSettingTask implements Task {
    private final String logTag = "TaskUserRequestEvent";

    //标记用户的任务类型
    // An instance field: as a static field, set by each constructor, the type of the last task
    // made would be the type of every task.
    private int taskType;

    /**
     * This taskType value takes the first case in execute; every other value goes through
     * requestSettings, which runs the same fetch.
     */
    public static final int TASK_USER_SETTING = 1;
    private final int doneFlag = 1;
    private int completedFlags = 0;
    private TaskCallback<Task> callback;

    public UserSettingTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public void execute() {
        switch (taskType) {
            case TASK_USER_SETTING:
                fetchUserSettings();
                break;
            default:
                requestSettings();
                break;
        }
    }

    private void requestSettings() {
        fetchUserSettings();
    }

    private void fetchUserSettings() {
        ApiClient.requestUserSetting(new ApiCallback<RespUserSetting>() {
            @Override
            public void finish(RespUserSetting reply) {
                handleUserSettings(reply);
            }

            public void handleUserSettings(RespUserSetting reply) {
                PreferenceStore store = new PreferenceStore(MyApplication.getAppContext());

                // Set before the status check, so a failed reply still counts as done for
                // finishIfDone.
                completedFlags |= doneFlag;
                /**
                 * 如果服务器成功获取到了用户的记账提醒和智能记账信息则保存并设置记账提醒
                 * 如果没有获取成功，则使用本地保存的记账提醒时间重新设置提醒
                 */
                if ("0000".equalsIgnoreCase(reply.getStatus())) {
                    CacheStore.saveAlertList(reply.getAlert_list());
                    EventBus.getDefault().post(new BusEvent(67));
                    List<UserSettingClass> userSettings = reply.getData();

                    // Without settings the task still finishes: a return here would skip
                    // finishIfDone, so neither event 36 nor the callback would come.
                    for (int index = 0; userSettings != null && index < userSettings.size(); index++) {
                        UserSettingClass setting = userSettings.get(index);
                        // The value is "on" or another word, optionally followed by a comma and an
                        // integer time. "on,21" stores set_day true and set_inttime 21, saves 21
                        // for this user and sets the reminder. "off,21" stores the time without a
                        // reminder, and "on" alone changes only the switch. "on" is matched
                        // case-sensitively, and the second part must parse as an integer.
                        if ("day_bill_tips".equalsIgnoreCase(setting.getThekey())) {
                            String[] values = setting.getThevalue().split(",");
                            boolean onOrOff = "on".equals(values[0]);
                            store.putBoolean("set_day", onOrOff);
                            if (values.length > 1) {
                                int time = Integer.parseInt(values[1]);
                                store.putInt("set_inttime", time);
                                // Kept for the failure branch below, which re-arms from it.
                                HashMap<String, Object> notices = JsonUtils.fromJson(store.getString("bill_notice_list", "{}"), HashMap.class);
                                notices.put(String.valueOf(UserSession.getInstance().getUserId()), time);
                                store.putString("bill_notice_list", JsonUtils.toJson(notices, HashMap.class));
                                if (onOrOff) {
                                    ReminderUtils.setReminder(MyApplication.getAppContext(), 1,
                                            time, 0, 0, 0, MyApplication.getAppContext().getString(R.string.bill_notice), 0);
                                }
                            }
                        } else if ("zhineng_tips".equalsIgnoreCase(setting.getThekey())) {
                            // Smart tips match "on" ignoring case, so "ON" also turns them on.
                            store.putBoolean("set_zhineng", "on".equalsIgnoreCase(setting.getThevalue()));
                        }
                    }
                } else {
                    //使用本地保存的提醒时间重新设置提醒
                    if (store.getBoolean("set_day", false)) {
                        String json = store.getString("bill_notice_list", "");
                        if (!TextUtils.isEmpty(json)) {
                            // bill_notice_list maps a user id to its saved alarm time.
                            // Gson reads the hours as Double, so a cast to Integer would throw;
                            // the hour is read as a number, and a user with no hour kept has none
                            // to re-arm.
                            HashMap<String, Object> hashMap = JsonUtils.fromJson(json, HashMap.class);
                            Object alarmTime = hashMap.get(String.valueOf(UserSession.getInstance().getUserId()));
                            if (alarmTime instanceof Number) {
                                ReminderUtils.setReminder(MyApplication.getAppContext(), 1,
                                        ((Number) alarmTime).intValue(), 0, 0, 0, MyApplication.getAppContext().getString(R.string.bill_notice), 0);
                            }
                        }
                    }
                }


                finishIfDone();
            }
        }, hashCode());
    }


    /**
     * A nonzero taskType posts event 36 and finishes at once, while type 0 waits for the done bit.
     * The only caller, handleUserSettings, sets that bit first, so both paths post and finish;
     * only type 0 logs.
     */
    private void finishIfDone() {
        if (taskType != 0) {
            EventBus.getDefault().post(new BusEvent(36, hashCode()));
            if (callback != null) {
                callback.finish(this);
            }
        } else if (completedFlags == doneFlag) {
            EventBus.getDefault().post(new BusEvent(36, hashCode()));
            AppLog.log(logTag, "启动初始化请求已执行完毕！！！");
            if (callback != null) {
                callback.finish(this);
            }
        }
    }

    @Override
    public void setCallback(TaskCallback<Task> callback) {
        this.callback = callback;
    }
}
