/*
 * Drives the home list of MainViewActivity with bills written straight into the local database by
 * store, and follows each action into the screen or service it starts. home builds the screen and
 * settles twice, because the list fills in after a delay. billRow and billCount pick out bill rows
 * by their adapter view types and skip other rows. startNext builds a tapped screen from its
 * recorded intent, runStartedTask runs work handed to TaskService, and backups go to the server
 * that ServerRule runs.
 */
package com.selravo.wjz.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selravo.wjz.Idle.settle;
import static com.selravo.wjz.Idle.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.utils.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The actions on a bill, from the home list: open and edit it, add one, reimburse or delete it
 * from its menu, back up, and look at its photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillActionsTest {

    /**
     * Only the signed-in backup test calls the server, but the rule makes any server call here
     * find a running server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Dates the bill one hour into the current month (getMonthStart(0) + 3600000 ms) with category
     * 1. reimbursable goes to baoxiao_allow and pic holds comma-joined picture addresses. Returns
     * what BudgetManager.insert returns.
     */
    private static long store(double cash, short reimbursable, String pic) {
        UserBillDb bill = new UserBillDb();
        bill.setCash_time(DateUtils.getMonthStart(0) + 3600_000L);
        bill.setCash(cash);
        bill.setCatelog1(1L);
        bill.setBaoxiao_allow(reimbursable);
        bill.setPic(pic);
        return BudgetManager.getInstance().insert(bill);
    }

    private static MainViewActivity home() {
        MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // The list's placeholder row comes in after a second.
        settle();
        // Each settle advances the clock 1.5 s, so two settles give 3 s, past the one-second delay
        // and with room for the load it starts.
        settle();
        return activity;
    }

    /** The view of the first bill row on the home list. */
    private static View billRow(MainViewActivity activity) {
        // The adapter reports layout ids as view types, and both bill row layouts count as bills.
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type == R.layout.item_account_adapter_view || type == R.layout.item_account_adapter_view_center) {
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out, so the list scrolls there and settles first.
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // null when the list has no bill row, which is how the empty list is checked.
        return null;
    }

    private static int billCount(MainViewActivity activity) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        int count = 0;
        // Counts through the adapter alone, so rows off screen are counted without being bound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type == R.layout.item_account_adapter_view || type == R.layout.item_account_adapter_view_center) {
                count++;
            }
        }
        return count;
    }

    private static String amountShown(MainViewActivity activity) {
        View row = billRow(activity);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_account_jine)).getText().toString();
    }

    private static String headCost(MainViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_head_cost)).getText().toString();
    }

    private static Activity startNext(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the task the screen handed to TaskService, as Android would. */
    private static void runStartedTask() {
        // Robolectric only records startService; the assertion makes sure the recorded service is
        // TaskService.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TaskService.class.getName(), task.getComponent().getClassName());
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and
        // start id 1 on the test thread.
        Robolectric.buildService(TaskService.class, task).create().startCommand(0, 1);
    }

    @Test
    public void tappingABillOpensItAndASavedAmountShowsOnTheList() {
        store(10, (short) 0, null);
        MainViewActivity home = home();
        // The row shows the amount with the currency sign and two decimals.
        assertEquals("¥10.00", amountShown(home));

        billRow(home).performClick();
        Activity details = startNext(home, BillDetailsActivity.class);
        EditText amount = details.findViewById(R.id.et_bill_amount);
        // The edit field shows the stored double as Java prints it, so 10 appears as 10.0.
        assertEquals("10.0", amount.getText().toString());
        amount.setText("25.5");
        details.findViewById(R.id.btn_bill_save).performClick();
        // Saving finishes the details screen; after settle, home shows 25.5 as ¥25.50 in the row
        // and as 25.50 in the head total.
        assertTrue(details.isFinishing());
        settle();

        assertEquals("¥25.50", amountShown(home));
        assertEquals("25.50", headCost(home));
    }

    @Test
    public void aNewBillSavedInTheDetailScreenAppearsOnTheList() {
        MainViewActivity home = home();
        assertNull(amountShown(home));

        // A new bill gets an empty VUserBill under RespText2Bill and operate type 2, and the saved
        // amount of 12 must appear in both the row and the head total.
        Intent intent = new Intent(home, BillDetailsActivity.class);
        intent.putExtra("RespText2Bill", new VUserBill());
        intent.putExtra("bill_operate_type", 2);
        Activity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        ((EditText) details.findViewById(R.id.et_bill_amount)).setText("12");
        details.findViewById(R.id.btn_bill_save).performClick();
        settle();

        assertEquals("¥12.00", amountShown(home));
        assertEquals("12.00", headCost(home));
    }

    @Test
    public void theLongPressMenuReimbursesAndDeletesTheBill() {
        // The stored bill has its reimbursable flag set to 1 and, before anything else, counts as
        // 30.00 in the head total.
        store(30, (short) 1, null);
        MainViewActivity home = home();
        assertEquals("30.00", headCost(home));

        // The long press is consumed, so lifting the finger does not also open the bill.
        assertTrue(billRow(home).performLongClick());
        settle();
        // Item 0 of the menu toggles reimbursement and item 1 deletes; both are clicked through
        // the dialog's list rows.
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("已报销", menu.getItems().get(0).toString());
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The menu hands the change to TaskService, and waitFor settles until the head total has
        // dropped from 30.00 to 0.00.
        runStartedTask();
        waitFor(() -> "0.00".equals(headCost(home)));
        assertEquals("已报销", ((TextView) billRow(home).findViewById(R.id.item_account_baoxiao)).getText().toString());

        billRow(home).performLongClick();
        settle();
        menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Once the bill is reimbursed, the first item offers the reverse, and position 1 is still
        // delete.
        assertEquals("待报销", menu.getItems().get(0).toString());
        menu.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        runStartedTask();
        waitFor(() -> billCount(home) == 0);
        // The bill this test stored is looked up as id 1 and must be gone from the database.
        assertNull(BudgetManager.getInstance().queryById(1L));
    }

    /** A stored picture of one colour, as a file:// address. */
    private static String picture(String name, int color) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file).toString();
    }

    /** The colour the view draws at its centre. */
    private static int centreColor(View view) {
        // Draws the view into a bitmap of its own size and reads the centre pixel, e.g. (20, 15)
        // for a 40x30 view. The test using it turns on NATIVE graphics so that draw paints real
        // pixels.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aBillsPhotosShowInItsRowAndATapOpensThePreview() throws Exception {
        // Two pictures joined by a comma: red at position 0 and blue at position 1.
        store(8, (short) 0, picture("a.png", android.graphics.Color.RED) + "," + picture("b.png", android.graphics.Color.BLUE));
        MainViewActivity home = home();
        RecyclerView photos = billRow(home).findViewById(R.id.rv_photo_select);
        settle();
        assertEquals(2, photos.getAdapter().getItemCount());
        View cell = photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_picture);
        // waitFor repeats settle until the second cell draws blue at its centre, that is, until
        // its picture has reached the view.
        waitFor(() -> centreColor(cell) == android.graphics.Color.BLUE);

        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the tapped position, and its title is position + 1 over the picture
        // count, so 1 becomes "2/2".
        assertEquals(1, preview.getIntExtra("photo_position", -1));
        Activity screen = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.common_toolbar)).getTitle().toString());
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.vp_photo_preview);
        waitFor(() -> centreColor(pager) == android.graphics.Color.BLUE);
    }

    /** A pull on the list, as the support layout reports it to its listener. */
    static void pull(MainViewActivity home) throws Exception {
        android.support.v4.widget.SwipeRefreshLayout swipe = home.findViewById(R.id.id_swipe_ly);
        // SwipeRefreshLayout calls its listener only after a touch drag and not from
        // setRefreshing(true), so the private mListener field is read by reflection and onRefresh
        // is called directly.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) first puts the spinner into the state a real pull leaves, so the
        // tests can watch it being switched off.
        swipe.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullToRefreshLoggedOutAsksToLogInAndStops() throws Exception {
        MainViewActivity home = home();
        pull(home);
        // When logged out, the refresh shows the login toast, and the spinner must stop again.
        assertEquals("登录后数据可备份至云端", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.id_swipe_ly)).isRefreshing());
    }

    @Test
    public void pullToRefreshSignedInBacksTheSheetUpAndStops() throws Exception {
        StandInServer.User user = server.server().createUser("小明");
        // The user id and token are written directly, so the pull backs up as this user.
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME);
        session.putLong("user_id", user.uid);
        session.putString("token", user.token);
        store(10, (short) 0, null);
        store(20, (short) 0, null);
        MainViewActivity home = home();

        pull(home);
        // The pull starts the backup task; runStartedTask runs it, awaitAnswers waits for its
        // server calls, and settle lets the screen stop refreshing.
        runStartedTask();
        ServerRule.awaitAnswers();
        settle();

        // Both stored bills must reach the server under the default sheet id.
        assertEquals(2, server.server().getBackup(user.uid, DbOpenHelper.DEFAULT_SHEET_ID).size());
        assertTrue(!((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.id_swipe_ly)).isRefreshing());
    }
}
