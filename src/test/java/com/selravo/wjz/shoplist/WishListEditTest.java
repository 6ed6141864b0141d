/*
 * Exercises the wish list tab against the rule's server: adding, ticking, recording as a bill,
 * editing and deleting wishes. openWith creates a user with the given wishes on the server, signs
 * in and opens tab 1, and wish reads a wish back from the server by name so each test can check
 * what was stored, not only what the list shows. Rows are read as strings through WishListScreens,
 * and every step that starts work is followed by settle. closeAll after each test shuts whatever
 * screens it left open.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Adding, ticking, recording, editing and deleting wishes on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListEditTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        WishListScreens.closeAll();
    }

    /**
     * The i-th wish costs 10000 × (i + 1) cents, so 耳机 shows as 100 and a second wish as 200; none
     * is a must-have.
     */
    private WishListTabActivity openWith(String... wanted) throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        for (int i = 0; i < wanted.length; i++) {
            server.server().addWish(user.uid, wanted[i], 10000L * (i + 1), false);
        }
        WishListScreens.signIn(user);
        return WishListScreens.open(1).get();
    }

    /**
     * The signed-in user's id, read from the session that signIn set up.
     */
    private long uid() {
        return com.selravo.wjz.utils.UserSession.getInstance().getUserId();
    }

    /**
     * The server's current record for the name, or null once it has been deleted.
     */
    private StandInServer.Wish wish(String name) {
        for (StandInServer.Wish wish : server.server().wishes(uid())) {
            if (wish.name.equals(name)) {
                return wish;
            }
        }
        return null;
    }

    @Test
    public void anAddedWishShowsAtTheTopOfTheWantedSection() throws Exception {
        WishListTabActivity activity = openWith("耳机");

        // The add button shows its picture (a plus and the word 添加).
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.ivAddShopList)).getDrawable());
        WishListScreens.addWish(activity, "台灯", "128.5");

        // The wanted section keeps its order: must-haves first, then by creation (ShopListStore).
        String rows = WishListScreens.rows(activity).toString();
        // The new wish lists after 耳机, with 128.5 shown as entered.
        assertTrue(rows, rows.contains("最近要买, 耳机|100, 台灯|128.5"));
        // The server keeps prices in cents: 128.5 is stored as 12850.
        assertEquals(12850L, wish("台灯").price);

        // The price keeps its cents: 0.29 × 100 is just under 29 in a double.
        WishListScreens.addWish(activity, "台扇", "0.29");
        // Expects 29, not 28, so a price truncated after multiplying by 100 would fail here.
        assertEquals(29L, wish("台扇").price);
    }

    @Test
    public void closingTheScreenWhileAnAddedWishIsInsertedDoesNotCrash() throws Exception {
        WishListTabActivity activity = openWith("耳机");
        activity.findViewById(R.id.ivAddShopList).performClick();
        WishListScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("台灯");
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // Queues every AsyncTask in held instead of running it, so the test decides when each one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        dialog.findViewById(R.id.tvFinish).performClick();
        // Waits for the server to answer the save.
        ServerRule.awaitAnswers();
        // The saved wish is read into the store; its answer starts the task that inserts it.
        for (int n = held.size(); n > 0; n--) {
            held.remove(0).run();
        }
        // Delivers the tasks' results on the main thread, which queues the task that inserts the
        // wish.
        shadowOf(Looper.getMainLooper()).idle();
        // The screens close while that insert task is still held.
        WishListScreens.closeAll();
        // Runs the remaining tasks after the screens are gone, including any queued while
        // draining.
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickingAWishMovesItToBoughtAndBack() throws Exception {
        WishListTabActivity activity = openWith("耳机", "台灯");

        WishListScreens.row(activity, "耳机").findViewById(R.id.rlCBHave).performClick();
        WishListScreens.settle();
        String rows = WishListScreens.rows(activity).toString();
        // After ticking, 耳机 comes after the 已买 heading, and the server marks it as owned.
        assertTrue(rows, rows.indexOf("耳机") > rows.indexOf("已买"));
        assertEquals(1, wish("耳机").alreadyHave);

        WishListScreens.row(activity, "耳机").findViewById(R.id.rlCBHave).performClick();
        WishListScreens.settle();
        rows = WishListScreens.rows(activity).toString();
        // Ticking back may put 耳机 first, drop the empty bought section, or list it above the
        // heading; any of these passes.
        assertTrue(rows, rows.indexOf("耳机") < rows.indexOf("台灯") || !rows.contains("已买") || rows.indexOf("耳机") < rows.indexOf("已买"));
        assertEquals(0, wish("耳机").alreadyHave);
    }

    /** A finger's tap on the view, as Android delivers it. */
    private static void tap(View view) throws Exception {
        // Down and up share one down time and come 50 ms apart at (1, 1) inside the view, so the
        // touch goes through dispatchTouchEvent as a real tap would, not performClick.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        WishListScreens.settle();
    }

    @Test
    public void tappingThePriceRecordsTheWishAsABill() throws Exception {
        WishListTabActivity activity = openWith("耳机", "台灯");
        // Ticks 耳机 so it is bought and its row offers to record it.
        WishListScreens.row(activity, "耳机").findViewById(R.id.rlCBHave).performClick();
        WishListScreens.settle();

        // A wanted wish's price records nothing.
        tap(WishListScreens.row(activity, "台灯").findViewById(R.id.tvPrice));
        // Nothing is started for a wish that is not bought.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The bought wish's row is found by its 记一笔 text; tapping its price opens the bill screen.
        tap(WishListScreens.row(activity, "记一笔").findViewById(R.id.tvPrice));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BillDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The bill arrives as a VUserBill: name 耳机 and 100.0, that is 10000 cents over 100.
        VUserBill bill = (VUserBill) started.getSerializableExtra("RespText2Bill");
        assertEquals("耳机", bill.getContent());
        assertEquals(100.0, bill.getCash(), 0.001);

        // The bill's price keeps its cents: 19.99 × 100 is just under 1999 in a double.
        shadowOf(activity).receiveResult(started, 1111, new Intent().putExtra("price", 19.99));
        WishListScreens.settle();
        assertEquals(1, wish("耳机").alreadyRecorded);
        // The recorded price replaces the old one: 19.99 is stored as 1999, not 1998.
        assertEquals(1999L, wish("耳机").price);
        String rows = WishListScreens.rows(activity).toString();
        // A recorded wish no longer offers 记一笔.
        assertFalse(rows, rows.contains("记一笔"));
        // Nor does a recorded wish's.
        tap(WishListScreens.row(activity, "耳机").findViewById(R.id.tvPrice));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void anEditedWishComesBackToTheList() throws Exception {
        WishListTabActivity activity = openWith("耳机");

        // Tapping a row starts the detail screen for a result; the test builds that screen from
        // the intent.
        WishListScreens.row(activity, "耳机").performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShopListDetailActivity.class.getName(), started.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<ShopListDetailActivity> detail =
                org.robolectric.Robolectric.buildActivity(ShopListDetailActivity.class, started).setup();
        WishListScreens.settle();
        ShopListDetailActivity page = detail.get();
        EditText name = page.findViewById(R.id.et_name);
        assertEquals("耳机", name.getText().toString());
        name.setText("降噪耳机");
        ((EditText) page.findViewById(R.id.et_price)).setText("888");
        page.findViewById(R.id.tv_must_have).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) ((android.view.ViewGroup) picker.findViewById(R.id.tvFinish).getParent().getParent()).getChildAt(1)).setValue(1);
        picker.findViewById(R.id.tvFinish).performClick();
        // Finishes through the toolbar's finish item, which sets the result.
        page.onToolbarItemSelected(R.id.action_finish);
        WishListScreens.settle();

        assertEquals(1112, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // Hands the detail screen's result, code 1112, back to the list as Android would.
        shadowOf(activity).receiveResult(started, 1112, result);
        WishListScreens.settle();
        assertEquals("降噪耳机", wish("降噪耳机").name);
        // The new price 888 is stored as 88800 cents, and the must-have choice shows on the row as
        // 必买.
        assertEquals(88800L, wish("降噪耳机").price);
        assertEquals(2, wish("降噪耳机").mustHave);
        String rows = WishListScreens.rows(activity).toString();
        assertTrue(rows, rows.contains("降噪耳机|必买"));
        // The detail screen was built by the test, so the test tears it down itself.
        detail.pause().stop().destroy();
    }

    /** Taps the menu entry with the text. */
    private static void choose(MaterialDialog menu, String entry) {
        // Measures and lays out the menu's list at 1000 by up to 2000 px so its rows exist as
        // children before they are searched.
        android.support.v7.widget.RecyclerView items = menu.getRecyclerView();
        items.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1000, 2000);
        for (int i = 0; i < items.getChildCount(); i++) {
            android.view.View item = items.getChildAt(i);
            // Matches by containment on the joined texts of a row, so an entry is found even
            // though its text sits inside nested views.
            if (item.toString().length() > 0 && texts(item).contains(entry)) {
                item.performClick();
                return;
            }
        }
        // The message lists the menu items, child count and adapter count to show why nothing
        // matched.
        throw new AssertionError("no menu entry " + entry + " in " + menu.getItems() + " children " + items.getChildCount() + " adapter " + (items.getAdapter() == null ? -1 : items.getAdapter().getItemCount()));
    }

    /**
     * A TextView gives its text, a ViewGroup joins its children's texts recursively, each followed
     * by '|', and any other view gives an empty string.
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void longPressDeleteRemovesTheWishAndEditDoesNot() throws Exception {
        WishListTabActivity activity = openWith("耳机", "台灯");

        WishListScreens.row(activity, "台灯").performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Edit only opens the detail screen; the wish stays on the server.
        choose(menu, "修改");
        WishListScreens.settle();
        assertEquals(ShopListDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNotNull(wish("台灯"));

        WishListScreens.row(activity, "台灯").performLongClick();
        menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Delete removes the wish from the list and from the server, while 耳机 stays.
        choose(menu, "删除");
        WishListScreens.settle();
        String rows = WishListScreens.rows(activity).toString();
        assertFalse(rows, rows.contains("台灯"));
        assertTrue(rows, rows.contains("耳机"));
        assertEquals(null, wish("台灯"));
    }
}
