/*
 * Applies one update or delete of a stored bill through BudgetManager. It posts a bus event only
 * when BudgetManager reports success, so a failed change stays silent.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.other.BusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * A change to one stored bill, run by TaskService: -1 stores the edited bill (bus event 6),
 * -2 deletes it (bus event 17 with its id).
 */
public class BillTask implements Serializable {

    /**
     * Both codes are negative; any other code makes run do nothing.
     */
    public static final int UPDATE = -1;
    public static final int DELETE = -2;

    private final UserBillDb bill;
    private final int code;

    public BillTask(UserBillDb bill, int code) {
        this.bill = bill;
        this.code = code;
    }

    public void run() {
        if (code == UPDATE) {
            if (BudgetManager.getInstance().update(bill)) {
                RespBillAdd result = new RespBillAdd();
                // The bill is read back by id after the update, so the event carries what
                // queryById returns for that id.
                result.setData(BudgetManager.getInstance().queryById(bill.getId()));
                EventBus.getDefault().post(new BusEvent(6, result));
            }
        } else if (code == DELETE) {
            if (BudgetManager.getInstance().delete(bill.getId())) {
                // Only the id is posted, since the row has just been deleted.
                EventBus.getDefault().post(new BusEvent(17, bill.getId()));
            }
        }
    }
}
