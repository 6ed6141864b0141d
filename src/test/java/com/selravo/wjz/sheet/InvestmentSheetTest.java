/*
 * Drives the main screen of an investment sheet under Robolectric, then follows one investment
 * into its bills screen. investmentSheet signs in user 7 and creates a new investment-template
 * sheet as the current book, and store writes bills for it straight through BudgetManager. The
 * test then reads rows back off the RecyclerView. rows brings each adapter position of one layout
 * on screen so its holder is bound, and investments, investment and header turn those views into
 * strings. The static sheet id links the helpers, so investmentSheet must run before any store
 * call.
 */
package com.selravo.wjz.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.investment.InvestmentAddModifyActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An investment sheet on the main screen: its page of investments, and one investment's bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InvestmentSheetTest {

    /**
     * Id of the sheet the running test created; every bill from store is stamped with it.
     */
    private static long sheet;

    private static void investmentSheet() {
        // Puts user id 7 into the session preferences before the sheet is created, so the sheet
        // and the screens belong to that user.
        new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME).putLong("user_id", 7L);
        sheet = DbOpenHelper.getInstance().createSheet("投资账本", DbOpenHelper.INVESTMENT_TEMPLATE_ID);
        // The test never passes the sheet to MainViewActivity; the page it shows comes from this
        // current book.
        CacheStore.setBookId(sheet);
    }

    /** A bill of this month: direction 0 an expense (money put in), 1 an income. */
    private static long store(long investment, double cash, int direction) {
        // One hour past the start of the current month, so the bill always falls in this month
        // rather than on a boundary.
        return store(investment, cash, direction, DateUtils.getMonthStart(0) + 3600_000L);
    }

    /**
     * Takes an explicit time so a bill can be placed outside this month, as the 80 income five
     * days before month start is.
     */
    private static long store(long investment, double cash, int direction, long time) {
        UserBillDb bill = new UserBillDb();
        bill.setUser_sheet_id(sheet);
        bill.setUser_sheet_child_id(investment);
        bill.setCash_time(time);
        bill.setCash(cash);
        bill.setDirection((short) direction);
        // Returns the new bill's id so the test can later check with queryById that deleting its
        // investment removed it.
        return BudgetManager.getInstance().insert(bill);
    }

    /**
     * The row views of one layout, in list order; a row whose view is not laid out yet (the list
     * is being refilled) is left out.
     */
    private static List<View> rows(Activity activity, int layout) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        List<View> found = new ArrayList<>();
        // Walks the adapter's items, not the list's children, because a RecyclerView keeps views
        // only for rows that are on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == layout) {
                list.scrollToPosition(i);
                // Lets the scroll lay out before the lookup; without it an off-screen row has no
                // holder yet and findViewHolderForAdapterPosition returns null.
                settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // Re-checks the holder's type because the adapter may have been refilled between
                // the type check and the layout.
                if (holder != null && holder.getItemViewType() == layout) {
                    found.add(holder.itemView);
                }
            }
        }
        return found;
    }

    /**
     * One string per investment row, name then total text, for example "基金 投入1000.00 收入80.00".
     */
    private static List<String> investments(Activity activity) {
        List<String> found = new ArrayList<>();
        for (View row : rows(activity, R.layout.item_sheet_child)) {
            found.add(text(row, R.id.tv_child_name) + " " + text(row, R.id.tv_child_total));
        }
        return found;
    }

    /**
     * Matches the name text exactly; throwing AssertionError makes a missing row fail the test
     * with its name.
     */
    private static View investment(Activity activity, String name) {
        for (View row : rows(activity, R.layout.item_sheet_child)) {
            if (text(row, R.id.tv_child_name).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no investment " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String header(Activity activity) {
        return text(activity, R.id.tv_head_cost) + " " + text(activity, R.id.tv_head_income);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the newest started intent off Robolectric's queue. Because
     * nothing is launched, the caller builds the target activity from the returned intent itself.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void thePageListsInvestmentsWithTotalsAddsOpensAndDeletesThem() {
        investmentSheet();
        // Two investments: 基金 puts in 1000 this month and earns 80 last month, 股票 puts in 500 and
        // earns 20.50, all this month.
        long fund = BorrowingDbManager.getInstance().insertChild(sheet, "基金");
        long first = store(fund, 1000, 0);
        store(fund, 80, 1, DateUtils.getMonthStart(0) - 5 * 24 * 3600_000L);
        long stock = BorrowingDbManager.getInstance().insertChild(sheet, "股票");
        store(stock, 500, 0);
        store(stock, 20.5, 1);
        // The controller is kept so the home screen can be cycled through pause and resume after
        // the add screen closes.
        ActivityController<MainViewActivity> controller = Robolectric.buildActivity(MainViewActivity.class).setup();
        MainViewActivity home = controller.get();
        settle();

        // 基金's row shows its 80 income although that bill is from last month, so row totals are
        // not limited to this month.
        assertEquals("[基金 投入1000.00 收入80.00, 股票 投入500.00 收入20.50]", investments(home).toString());
        // The header: the whole sheet, last month's income too.
        assertEquals("1500.00 100.50", header(home));

        home.findViewById(R.id.fabbutton_id).performClick();
        InvestmentAddModifyActivity add = Robolectric.buildActivity(InvestmentAddModifyActivity.class,
                next(home, InvestmentAddModifyActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_child_name)).setText("黄金");
        add.findViewById(R.id.btn_save).performClick();
        // Saving finishes the add screen; isFinishing is checked because the activity is never
        // actually torn down here.
        assertTrue(add.isFinishing());
        // Back on the main screen, the page lists the sheet's investments again.
        controller.pause().stop().restart().start().resume();
        // Polls until the refilled list shows three investment rows, since the reload does not
        // finish within the resume call.
        waitFor(() -> investments(home).size() == 3);
        // The new investment has no bills, so both totals read zero, and it is listed third, after
        // the two older ones.
        assertEquals("黄金 投入0.00 收入0.00", investments(home).get(2));

        investment(home, "股票").performClick();
        Intent open = next(home, TravelSheetChildListActivity.class);
        // The bills screen receives the chosen investment as an InvestmentCostIncomeClass extra;
        // its child id must be 股票's.
        assertEquals(stock, ((InvestmentCostIncomeClass) open.getSerializableExtra("User_sheet_child_obj")).getUser_sheet_child_id());
        TravelSheetChildListActivity bills = Robolectric.buildActivity(TravelSheetChildListActivity.class, open).setup().get();
        settle();
        assertEquals("股票", ((Toolbar) bills.findViewById(R.id.common_toolbar)).getTitle().toString());
        // A bill row may use either of two layouts, so both are counted: 股票's 500 and 20.50 give
        // 2.
        assertEquals(2, rows(bills, R.layout.item_account_adapter_view).size()
                + rows(bills, R.layout.item_account_adapter_view_center).size());
        // This header covers 股票 alone, not the whole sheet.
        assertEquals("500.00 20.50", header(bills));

        assertTrue(investment(home, "基金").performLongClick());
        // Runs the queued main-thread work so the long-press menu dialog is shown before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Taps the first menu entry, which opens a confirmation dialog; its positive button
        // carries out the delete.
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> investments(home).size() == 2);
        // 基金 is gone, and the other two keep their order.
        assertEquals("[股票 投入500.00 收入20.50, 黄金 投入0.00 收入0.00]", investments(home).toString());
        // The advice row at the head stays.
        assertEquals(1, rows(home, R.layout.item_suggest).size());
        // The sheet header drops 基金's 1000 and 80, leaving 500.00 and 20.50.
        assertEquals("500.00 20.50", header(home));
        // Deleting the investment also deleted its bills, including the one stored first.
        assertNull(BudgetManager.getInstance().queryById(first));
        assertEquals(2, BorrowingDbManager.getInstance().queryByBook(sheet).size());
    }
}
