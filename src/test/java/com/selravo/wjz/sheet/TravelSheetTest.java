/*
 * Drives the main screen of a travel sheet under Robolectric: its list of trips with bill counts
 * and costs, adding a trip, opening one trip's bills and deleting a trip. travelSheet signs in
 * user 7 and makes a travel-template sheet the current book. store writes expense bills for that
 * sheet, optionally marked as reimbursed. rows, trips and trip read the on-screen list back as
 * views and strings, and next checks which activity was started before the test builds it by hand.
 * The static sheet id is shared, so travelSheet must come first.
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
import com.selravo.wjz.activity.travel.TravelSheetChildAddActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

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
 * A travel sheet on the main screen: its page of trips, and one trip's bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelSheetTest {

    /**
     * Id of the sheet the running test created; store puts every bill in it.
     */
    private static long sheet;

    /** The travel page lists trips only for a signed-in user, who owns the sheet. */
    private static void travelSheet() {
        new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME).putLong("user_id", 7L);
        sheet = DbOpenHelper.getInstance().createSheet("旅行账本", DbOpenHelper.TRAVEL_TEMPLATE_ID);
        // MainViewActivity is given no sheet, so this current book decides which page it opens.
        CacheStore.setBookId(sheet);
    }

    /**
     * Every bill is an expense (direction 0) one hour into the current month; only the reimbursed
     * flag varies.
     */
    private static long store(long trip, double cash, boolean reimbursed) {
        UserBillDb bill = new UserBillDb();
        bill.setUser_sheet_id(sheet);
        bill.setUser_sheet_child_id(trip);
        bill.setCash_time(DateUtils.getMonthStart(0) + 3600_000L);
        bill.setCash(cash);
        bill.setDirection((short) 0);
        if (reimbursed) {
            // A reimbursed bill sets both flags to 1, allowed and done; the test then expects it
            // to count as a bill but not as cost.
            bill.setBaoxiao_allow((short) 1);
            bill.setBaoxiao_had((short) 1);
        }
        // Returns the bill's id so the test can check with queryById that it is gone after its
        // trip is deleted.
        return BudgetManager.getInstance().insert(bill);
    }

    /**
     * The row views of one layout, in list order; a row whose view is not laid out yet (the list
     * is being refilled) is left out.
     */
    private static List<View> rows(Activity activity, int layout) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        List<View> found = new ArrayList<>();
        // Iterates adapter positions, because only on-screen rows have views; each matching row is
        // scrolled to and laid out first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == layout) {
                list.scrollToPosition(i);
                settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // A null holder, or one whose type has changed, means the adapter was refilled in
                // between, so that row is skipped.
                if (holder != null && holder.getItemViewType() == layout) {
                    found.add(holder.itemView);
                }
            }
        }
        return found;
    }

    /**
     * Each trip row as name and total text, for example "云南 共3笔 支出150.50".
     */
    private static List<String> trips(Activity activity) {
        List<String> found = new ArrayList<>();
        for (View row : rows(activity, R.layout.item_sheet_child)) {
            found.add(text(row, R.id.tv_child_name) + " " + text(row, R.id.tv_child_total));
        }
        return found;
    }

    /**
     * The first row whose name matches exactly, or an AssertionError naming the trip.
     */
    private static View trip(Activity activity, String name) {
        for (View row : rows(activity, R.layout.item_sheet_child)) {
            if (text(row, R.id.tv_child_name).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no trip " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the newest started intent and checks its target class; Robolectric launches nothing, so
     * the caller builds that activity.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void thePageListsTripsWithTotalsAddsOpensAndDeletesThem() {
        travelSheet();
        long yunnan = BorrowingDbManager.getInstance().insertChild(sheet, "云南");
        // 云南 gets 100 and 50.5 plain plus 30 reimbursed; 日本 gets 200.
        long first = store(yunnan, 100, false);
        store(yunnan, 50.5, false);
        store(yunnan, 30, true);
        long japan = BorrowingDbManager.getInstance().insertChild(sheet, "日本");
        store(japan, 200, false);
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        settle();

        // A reimbursed bill counts as a bill but not as cost.
        assertEquals("[云南 共3笔 支出150.50, 日本 共1笔 支出200.00]", trips(home).toString());
        // The sheet's cost is 150.50 + 200 = 350.50, with the reimbursed 30 left out.
        assertEquals("350.50", text(home, R.id.tv_head_cost));

        home.findViewById(R.id.fabbutton_id).performClick();
        TravelSheetChildAddActivity add = Robolectric.buildActivity(TravelSheetChildAddActivity.class,
                next(home, TravelSheetChildAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_child_name)).setText("西藏");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
        // Waits until the main screen's list has refilled to three trips after the add screen
        // saves.
        waitFor(() -> trips(home).size() == 3);
        assertEquals("西藏 共0笔 支出0.00", trips(home).get(2));
        // The new trip is also in the database, not only in the list.
        assertEquals(3, BorrowingDbManager.getInstance().queryChildren(sheet).size());

        trip(home, "云南").performClick();
        Intent open = next(home, TravelSheetChildListActivity.class);
        // A trip opens with a TravelSheetChildModel extra, whose id must be 云南's.
        assertEquals(yunnan, ((TravelSheetChildModel) open.getSerializableExtra("User_sheet_child_obj")).getSheet_child_id());
        TravelSheetChildListActivity bills = Robolectric.buildActivity(TravelSheetChildListActivity.class, open).setup().get();
        settle();
        assertEquals("云南", ((Toolbar) bills.findViewById(R.id.common_toolbar)).getTitle().toString());
        // All three of 云南's bills are listed, the reimbursed one too, spread over the two bill row
        // layouts.
        assertEquals(3, rows(bills, R.layout.item_account_adapter_view).size()
                + rows(bills, R.layout.item_account_adapter_view_center).size());
        // The trip's own cost is 100 + 50.5 = 150.50, again without the reimbursed 30.
        assertEquals("150.50", text(bills, R.id.tv_head_cost));

        assertTrue(trip(home, "云南").performLongClick());
        // Runs pending main-thread work so the long-press menu is showing before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first entry of the menu is delete, so tapping it and confirming removes the trip.
        assertEquals("删除", ((TextView) menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.md_title)).getText().toString());
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> trips(home).size() == 2);
        // 云南 is gone and the rest keep their order.
        assertEquals("[日本 共1笔 支出200.00, 西藏 共0笔 支出0.00]", trips(home).toString());
        // Only 日本's 200 remains as cost.
        assertEquals("200.00", text(home, R.id.tv_head_cost));
        // Its bills go with the trip: the first stored bill can no longer be found.
        assertNull(BudgetManager.getInstance().queryById(first));
        assertEquals(2, BorrowingDbManager.getInstance().queryChildren(sheet).size());
    }
}
