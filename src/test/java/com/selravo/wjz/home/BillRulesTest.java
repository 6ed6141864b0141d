/*
 * Robolectric tests that seed bills straight into BudgetManager, then check the main screen's
 * month header totals and the manager's own sums and day-paged queries. The first test launches
 * MainViewActivity. Each change is stored, then announced by a BusEvent carrying the bill read
 * back from the store, and the main looper is idled before each header assertion. The second test
 * never starts the screen and calls sumCash and queryBills directly.
 */
package com.selravo.wjz.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rules the home list's totals and pages rest on: reimbursed expenses, direction changes,
 * day paging and sheet children.
 */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    private static final long DAY = 24 * 3600_000L;

    /**
     * Builds a bill from the given fields and stores it through BudgetManager, returning the same
     * object that later steps change. Direction 1 gets category 11 and any other direction
     * category 1.
     */
    private static UserBillDb bill(long time, double cash, int direction, int reimbursable, int reimbursed, long child) {
        UserBillDb bill = new UserBillDb();
        bill.setCash_time(time);
        bill.setCash(cash);
        bill.setDirection((short) direction);
        bill.setCatelog1(direction == 1 ? 11L : 1L);
        bill.setBaoxiao_allow((short) reimbursable);
        bill.setBaoxiao_had((short) reimbursed);
        bill.setUser_sheet_child_id(child);
        BudgetManager.getInstance().insert(bill);
        return bill;
    }

    /**
     * Stores the change first, then posts an event whose payload is the bill re-read by id, so
     * subscribers see what the database holds. Idling the main looper for 100 ms lets main-thread
     * work started by the event run before the caller asserts.
     */
    private static void post(int type, UserBillDb bill) {
        BudgetManager.getInstance().update(bill);
        RespBillAdd event = new RespBillAdd();
        event.setData(BudgetManager.getInstance().queryById(bill.getId()));
        EventBus.getDefault().post(new BusEvent(type, event));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String head(MainViewActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.ly_cost_income_head).findViewById(id)).getText().toString();
    }

    @Test
    public void reimbursingAndTurningAnExpenseIntoIncomeMoveTheMonthsTotals() throws Exception {
        long time = DateUtils.getMonthStart(0) + 3600_000L;
        // One hour past the month's start puts both bills on its first day: a reimbursable, not
        // yet reimbursed 10 and a plain 4, so cost starts at 10 + 4 = 14.
        UserBillDb expense = bill(time, 10, 0, 1, 0, 0);
        bill(time, 4, 0, 0, 0, 0);
        MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // The header fills in after setup, so this polls up to 20 rounds of a 50 ms sleep plus a
        // 100 ms idle and stops once 14.00 shows; the assertion below fails if it never does.
        for (int i = 0; i < 20 && !"14.00".equals(head(activity, R.id.tv_head_cost)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("14.00", head(activity, R.id.tv_head_cost));

        // Marking the expense reimbursed drops it from cost, 14 − 10 = 4; clearing the flag brings
        // it back to 14.
        expense.setBaoxiao_had((short) 1);
        post(6, expense);
        assertEquals("4.00", head(activity, R.id.tv_head_cost));

        expense.setBaoxiao_had((short) 0);
        post(6, expense);
        assertEquals("14.00", head(activity, R.id.tv_head_cost));

        // Turning the 10 into income moves it across the header: cost 4, income 10.
        expense.setDirection((short) 1);
        expense.setBaoxiao_allow((short) 0);
        post(6, expense);
        assertEquals("4.00", head(activity, R.id.tv_head_cost));
        assertEquals("10.00", head(activity, R.id.tv_head_income));

        // A new expense already reimbursed adds no cost.
        post(4, bill(time, 6, 0, 1, 1, 0));
        assertEquals("4.00", head(activity, R.id.tv_head_cost));
    }

    @Test
    public void sumsLeaveReimbursedExpensesOutAndPagesCountDays() {
        // Day 1 holds a reimbursed 10 and an unreimbursed 3, day 2 an income of 5, and day 3
        // expenses of 7 and 1 under sheet child 9.
        long start = DateUtils.getMonthStart(0);
        bill(start + 1000, 10, 0, 1, 1, 0);
        bill(start + 2000, 3, 0, 1, 0, 0);
        bill(start + DAY, 5, 1, 0, 0, 0);
        bill(start + 2 * DAY, 7, 0, 0, 0, 9);
        bill(start + 2 * DAY + 1000, 1, 0, 0, 0, 9);
        BudgetManager manager = BudgetManager.getInstance();

        // Expenses leave the reimbursed 10 out, 3 + 7 + 1 = 11; with the last argument false the
        // same range sums income, 5.
        assertEquals(11.0, manager.sumCash(0, start, DateUtils.getMonthEnd(0), true), 0.001);
        assertEquals(5.0, manager.sumCash(0, start, DateUtils.getMonthEnd(0), false), 0.001);
        // Child 9 with both bounds 0 still finds 7 + 1 = 8.
        assertEquals(8.0, manager.sumCash(9, 0, 0, true), 0.001);

        // Two days from offset 0 give day 3 then day 2, newest first; the copy keeps the returned
        // order.
        LinkedHashMap<SectionUserBill, List<?>> first = new LinkedHashMap<>(manager.queryBills(0, 0, 2, 0, 0));
        List<String> days = new ArrayList<>();
        for (SectionUserBill section : first.keySet()) {
            days.add(section.getClientSelfUserDate());
        }
        assertEquals(2, days.size());
        assertEquals(DateUtils.format(start + 2 * DAY, "yyyyMMdd"), days.get(0));
        assertEquals(2, first.values().iterator().next().size());
        // Skipping the two days already paged leaves only day 1.
        LinkedHashMap<SectionUserBill, ?> next = manager.queryBills(0, 0, 2, 2, 0);
        assertEquals(1, next.size());
        assertEquals(DateUtils.format(start, "yyyyMMdd"), next.keySet().iterator().next().getClientSelfUserDate());
    }
}
