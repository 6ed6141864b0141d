/*
 * Runs the exception-bill check at most once per day of elapsed time. The time of the last check
 * is kept as a string in PreferenceStore. A check calls BudgetManager, posts a BillRefreshEvent
 * and then stores the new time.
 */
package com.selravo.wjz.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.task.BillRefreshEvent;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;

public class ExceptionBillService  extends IntentService {
    private PreferenceStore preferenceStore = new PreferenceStore(MyApplication.getAppContext());

    public ExceptionBillService() {
        super("ExceptionBillService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try{
            String lastCheckString = preferenceStore.getString("last_check_exception_bill_time","");
            // No stored time means no check has run yet, so one runs right away.
            if(TextUtils.isEmpty(lastCheckString)){
                checkExceptionBills();
                return;
            }
            // A stored value that does not parse throws, and the catch ends the call without a
            // check.
            long lastCheckTime = Long.valueOf(lastCheckString);
            long currentTimestamp = DateUtils.getCurrentTime(true);
            // The gap must reach 1000*60*60*24 = 86,400,000. For example, last 1,000,000 and now
            // 87,400,000 gives 86,400,000, so the check runs.
            if(currentTimestamp-lastCheckTime>=1000*60*60*24){
                //每间隔24H检测一次
                checkExceptionBills();
                return;
            }
        }catch (Exception e){

        }
    }
    private void checkExceptionBills(){
        BudgetManager.getInstance().checkExceptionBill();
        ActivityNavigator.postEvent(MyApplication.getAppContext(), new BillRefreshEvent(1));
        // The time is stored only after the check and event succeed, so a check that throws leaves
        // the old time and the next intent tries again.
        long lastCheckTime = DateUtils.getCurrentTime(true);
        preferenceStore.putString("last_check_exception_bill_time",String.valueOf(lastCheckTime));
    }
}
