/*
 * Robolectric tests of a borrowing sheet on the main screen and of one record's
 * BorrowingListActivity. Each test creates a sheet from the borrowing template and makes it the
 * current book before any screen starts, then stores bills under records through the sheet child
 * id. Screens are driven by clicks: started activities are read back as intents, the bill detail
 * screen is built from those intents and saved, menus and confirmations come from the latest
 * dialog, and one deletion runs through TaskService, which the test starts itself.
 */
package com.selravo.wjz.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selravo.wjz.Idle.settle;
import static com.selravo.wjz.Idle.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A borrowing sheet on the main screen: its page of borrowing records, and one record's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BorrowingSheetTest {

    /**
     * Set by borrowingSheet and read by store, so borrowingSheet must run first in each test.
     */
    private static long sheet;

    private static void borrowingSheet() {
        sheet = DbOpenHelper.getInstance().createSheet("借贷账本", DbOpenHelper.BORROWING_TEMPLATE_ID);
        CacheStore.setBookId(sheet);
    }

    /**
     * Stores a bill one hour into this month under the given record and returns its id;
     * CATALOG_BORROW, CATALOG_LEND_INTEREST and CATALOG_LEND_COLLECT get direction 1, every other
     * category 0.
     */
    private static long store(long record, double cash, long category) {
        UserBillDb bill = new UserBillDb();
        bill.setUser_sheet_id(sheet);
        bill.setUser_sheet_child_id(record);
        bill.setCash_time(DateUtils.getMonthStart(0) + 3600_000L);
        bill.setCash(cash);
        bill.setCatelog1(category);
        bill.setDirection((short) (category == DbOpenHelper.CATALOG_BORROW || category == DbOpenHelper.CATALOG_LEND_INTEREST
                || category == DbOpenHelper.CATALOG_LEND_COLLECT ? 1 : 0));
        return BudgetManager.getInstance().insert(bill);
    }

    private static MainViewActivity home() {
        MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The row views of one layout, in list order. */
    private static List<View> rows(Activity activity, int layout) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == layout) {
                // Each match is scrolled to and settled first, since only laid-out positions have
                // a view holder.
                list.scrollToPosition(i);
                settle();
                found.add(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return found;
    }

    private static List<View> records(Activity activity) {
        return rows(activity, R.layout.item_sheet_child);
    }

    private static List<View> bills(Activity activity) {
        // Rows of the first layout come before those of the second, so the result is not in list
        // order when the two mix.
        List<View> found = rows(activity, R.layout.item_account_adapter_view);
        found.addAll(rows(activity, R.layout.item_account_adapter_view_center));
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A figure of the record's header: its label and amount. */
    private static String figure(BorrowingListActivity screen, String key) {
        // The header keeps its figures in a map by key; a figure's first child is the label and
        // its second the amount, joined by a space.
        ViewGroup figure = (ViewGroup) ((CostIncomeHeadView) screen.findViewById(R.id.ly_cost_income_head)).getMapView().get(key);
        return ((TextView) figure.getChildAt(0)).getText() + " " + ((TextView) figure.getChildAt(1)).getText();
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // Takes the next activity the screen started and fails unless it targets the expected
        // class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Saves the bill detail screen with this amount, in the category of this name. */
    private static void saveBill(Intent intent, boolean income, String category, String amount, String member) {
        // Sets the direction by radio button, selects the spinner entry equal to the category name
        // (the last one if several match), types the amount and, when given, the member, then
        // saves; the screen must be finishing afterwards.
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        ((RadioGroup) details.findViewById(R.id.rg_bill_direction)).check(income ? R.id.rb_bill_income : R.id.rb_bill_expense);
        Spinner categories = details.findViewById(R.id.sp_bill_category);
        for (int i = 0; i < categories.getCount(); i++) {
            if (category.equals(categories.getItemAtPosition(i))) {
                categories.setSelection(i);
            }
        }
        ((EditText) details.findViewById(R.id.et_bill_amount)).setText(amount);
        if (member != null) {
            ((EditText) details.findViewById(R.id.et_bill_member)).setText(member);
        }
        details.findViewById(R.id.btn_bill_save).performClick();
        assertTrue(details.isFinishing());
        settle();
    }

    @Test
    public void thePageListsRecordsWithTotalsAddsOpensAndDeletesThem() {
        borrowingSheet();
        // The first record has 1000 borrowed and 300 repaid; the second has 500 lent.
        long zhang = BorrowingDbManager.getInstance().insertBorrowing(sheet, "张三", true);
        store(zhang, 1000, DbOpenHelper.CATALOG_BORROW);
        store(zhang, 300, DbOpenHelper.CATALOG_BORROW_REPAY);
        long li = BorrowingDbManager.getInstance().insertBorrowing(sheet, "李四", false);
        store(li, 500, DbOpenHelper.CATALOG_LEND);
        MainViewActivity home = home();

        assertEquals(2, records(home).size());
        assertEquals("向张三借入", text(records(home).get(0), R.id.tv_child_name));
        assertEquals("借给李四", text(records(home).get(1), R.id.tv_child_name));
        assertEquals("借入 1000.00  利息支出 0.00  还款 300.00  未结清", text(records(home).get(0), R.id.tv_child_total));
        // Still owed: 700 borrowed in (cost), 500 lent out (income).
        assertEquals("700.00", text(home.findViewById(R.id.ly_cost_income_head), R.id.tv_head_cost));
        assertEquals("500.00", text(home.findViewById(R.id.ly_cost_income_head), R.id.tv_head_income));

        // Tapping the second record opens BorrowingListActivity with that record serialized under
        // User_sheet_child_borrowing.
        records(home).get(1).performClick();
        BorrowingBillClass opened = (BorrowingBillClass) next(home, BorrowingListActivity.class)
                .getSerializableExtra("User_sheet_child_borrowing");
        assertEquals(li, opened.getId());

        // The add button opens the bill detail screen with operate type −4 and a prefilled bill on
        // this sheet.
        home.findViewById(R.id.fabbutton_id).performClick();
        Intent add = next(home, BillDetailsActivity.class);
        assertEquals(-4, add.getIntExtra("bill_operate_type", 0));
        assertEquals(sheet, (long) ((VUserBill) add.getSerializableExtra("RespText2Bill")).getUser_sheet_id());
        // Saving 200 as income in the borrowing category under a new member adds a third record at
        // the end and lifts cost from 700 to 900.
        saveBill(add, true, "借入", "200", "王五");
        waitFor(() -> records(home).size() == 3);
        assertEquals("向王五借入", text(records(home).get(2), R.id.tv_child_name));
        assertEquals("900.00", text(home.findViewById(R.id.ly_cost_income_head), R.id.tv_head_cost));

        // Long-press on the first record, then the first menu entry, then the confirmation's
        // positive button removes that record.
        assertTrue(records(home).get(0).performLongClick());
        settle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> records(home).size() == 2);
        assertEquals("借给李四", text(records(home).get(0), R.id.tv_child_name));
        // Cost falls 900 − 700 = 200, and no bill is left under the removed record's child id.
        assertEquals("200.00", text(home.findViewById(R.id.ly_cost_income_head), R.id.tv_head_cost));
        assertTrue(BudgetManager.getInstance().queryBills(0, 0, 0, 0, zhang).isEmpty());
    }

    @Test
    public void aRecordShowsItsBillsAndTotalsFollowsBillChangesAndSettles() {
        borrowingSheet();
        // One record with 1000 borrowed, 50 interest (direction 0) and 300 repaid; its screen is
        // built from the intent the home tap started.
        long zhang = BorrowingDbManager.getInstance().insertBorrowing(sheet, "张三", true);
        store(zhang, 1000, DbOpenHelper.CATALOG_BORROW);
        long interest = store(zhang, 50, DbOpenHelper.CATALOG_BORROW_INTEREST);
        store(zhang, 300, DbOpenHelper.CATALOG_BORROW_REPAY);
        MainViewActivity home = home();
        records(home).get(0).performClick();
        BorrowingListActivity screen = Robolectric.buildActivity(BorrowingListActivity.class,
                next(home, BorrowingListActivity.class)).setup().get();
        settle();

        // The toolbar shows the record's name, the list its three bills, and the header one figure
        // per kind, read by map key.
        assertEquals("向张三借入", ((Toolbar) screen.findViewById(R.id.common_toolbar)).getTitle().toString());
        assertEquals(3, bills(screen).size());
        assertEquals("借入 1000.00", figure(screen, "jiechu_jieru"));
        assertEquals("利息支出 50.00", figure(screen, "lixishouru_lixizhichu"));
        assertEquals("还款 300.00", figure(screen, "shoukuan_haikuan"));

        // Add (bus event 4): 200 more borrowed in.
        screen.findViewById(R.id.btn_borrowing_add_bill).performClick();
        Intent add = next(screen, BillDetailsActivity.class);
        // The add button prefills the bill with this record's child id; saving 200 more gives four
        // bills and 1000 + 200 = 1200 borrowed.
        assertEquals(zhang, (long) ((VUserBill) add.getSerializableExtra("RespText2Bill")).getUser_sheet_child_id());
        saveBill(add, true, "借入", "200", null);
        assertEquals(4, bills(screen).size());
        assertEquals("借入 1200.00", figure(screen, "jiechu_jieru"));

        // Edit (6): the repayment becomes 400.
        for (View bill : bills(screen)) {
            if (text(bill, R.id.tv_account_jine).contains("300.00")) {
                bill.performClick();
            }
        }
        saveBill(next(screen, BillDetailsActivity.class), false, "还款", "400", null);
        assertEquals("还款 400.00", figure(screen, "shoukuan_haikuan"));

        // Delete (17) from the long-press menu: the interest bill.
        for (View bill : bills(screen)) {
            // No other amount text contains 50.00, so only the interest row gets the long-press.
            if (text(bill, R.id.tv_account_jine).contains("50.00")) {
                bill.performLongClick();
            }
        }
        settle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first menu entry starts TaskService instead of deleting in place; Robolectric does
        // not run started services, so the test builds it from that intent and runs its command.
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TaskService.class.getName(), task.getComponent().getClassName());
        Robolectric.buildService(TaskService.class, task).create().startCommand(0, 1);
        settle();
        // Three bills remain, the interest figure is 0.00 and the bill is gone from the store.
        assertEquals(3, bills(screen).size());
        assertEquals("利息支出 0.00", figure(screen, "lixishouru_lixizhichu"));
        assertEquals(null, BudgetManager.getInstance().queryById(interest));

        // Settling closes the record screen and sets the record's finished flag to 1; the home
        // row's totals line then ends with the settled text.
        screen.findViewById(R.id.btn_borrowing_settle).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, BorrowingDbManager.getInstance().queryBorrowing(zhang).getFinished());
        waitFor(() -> text(records(home).get(0), R.id.tv_child_total).endsWith("已结清"));
    }
}
