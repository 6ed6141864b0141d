/*
 * Robolectric tests of how WishListTabActivity, opened on tab 1, loads the wish list from the
 * ServerRule's server. Each test seeds a user and wishes on the server, signs in and opens the
 * screen through WishListScreens, then reads the rows as one joined string. The bought-section
 * test checks its steps by the order and count of texts in that string: a footer click, a scroll
 * to the end, and then an activity result. After each step it settles, so that server answers
 * reach the list.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The wish list loads from the server in pages (wanted, then bought), with the budget head
 * card; empty, it shows the samples; offline, the retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListLoadTest {

    /**
     * Each test seeds users and wishes on this rule's server through server.server().
     */
    @Rule
    public ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        // Destroys every screen opened through WishListScreens.open, so no screen or its loads
        // carry into the next test.
        WishListScreens.closeAll();
    }

    @Test
    public void anEmptyListShowsTheSamples() throws Exception {
        // A user with no wishes, so the list has nothing from the server to show.
        WishListScreens.signIn(server.server().createUser("小红"));
        WishListTabActivity activity = WishListScreens.open(1).get();

        // toString of the row list gives "[row1, row2]" with each row's texts joined by "|", so
        // contains searches every row and a failing assert prints them all.
        String rows = WishListScreens.rows(activity).toString();
        assertTrue(rows, rows.contains("待购商品"));
        assertTrue(rows, rows.contains("最近要买"));
        assertTrue(rows, rows.contains("做一下头发"));
    }

    @Test
    public void wishesComeInPagesOfTenWantedFirstAndScrollingLoadsMore() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        for (int i = 1; i <= 3; i++) {
            // Three wanted wishes priced 1000, 2000 and 3000.
            server.server().addWish(user.uid, "想要" + i, 1000 * i, false);
        }
        for (int i = 1; i <= 12; i++) {
            // Twelve bought wishes, more than one page of 10, so the second page holds the last 2.
            server.server().addWish(user.uid, "已买" + i, 100 * i, true);
        }
        WishListScreens.signIn(user);
        WishListTabActivity activity = WishListScreens.open(1).get();

        String text = WishListScreens.rows(activity).toString();
        assertTrue(text, text.contains("3 件"));
        // Every wanted row sits above the footer that opens the bought section.
        assertTrue(text, text.indexOf("想要3") < text.indexOf("查看已买商品"));

        // The bought section opens from the list's footer: the first page of 10 bought wishes.
        WishListScreens.row(activity, "查看已买商品").findViewById(R.id.tvShowAlreadyBuyRecycler1).performClick();
        WishListScreens.settle();
        text = WishListScreens.rows(activity).toString();
        // The first "已买" must follow the wanted rows, so the bought section is placed below them.
        assertTrue(text, text.indexOf("想要1") < text.indexOf("已买"));
        // The footer text "查看已买商品" also contains "已买", so one match is subtracted: 10 bought rows
        // plus the footer give 11 matches, and 11 - 1 = 10.
        assertEquals(text, 10, count(text, "已买") - 1);

        // Scrolled to its end, the list loads the next page.
        RecyclerView list = WishListScreens.list(activity);
        // Jumps to the last adapter position so that the list's end is on screen when the idle
        // state is sent.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        scrollEnd(list);
        WishListScreens.settle();
        text = WishListScreens.rows(activity).toString();
        // The second page adds the remaining 2, for 12 bought rows in all.
        assertEquals(text, 12, count(text, "已买") - 1);

        // A changed bought time reloads from the first page, and scrolling pages again.
        WishListScreens.row(activity, "已买1").performClick();
        // The intent the row click started for a result, which the fake result below answers.
        android.content.Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShopListItem changed = new ShopListItem();
        // Carries only an id, taken from the server's sixth stored wish for this user.
        changed.setId(server.server().wishes(user.uid).get(5).id);
        // Request code 1112, with the change flag set, makes the screen drop its pages and load
        // the bought section from page 1 again.
        shadowOf(activity).receiveResult(started, 1112, new android.content.Intent()
                .putExtra("wish_list_detail_obj", changed).putExtra("wish_list_change_boughtime", true));
        WishListScreens.settle();
        text = WishListScreens.rows(activity).toString();
        assertEquals(text, 10, count(text, "已买") - 1);
        // Fetched again, because list() measures and lays out anew before each read.
        list = WishListScreens.list(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        scrollEnd(list);
        WishListScreens.settle();
        text = WishListScreens.rows(activity).toString();
        assertEquals(text, 12, count(text, "已买") - 1);
    }

    @Test
    public void closingTheScreenRightAfterOpeningTheBoughtSectionDoesNotCrash() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        server.server().addWish(user.uid, "想要", 1000, false);
        server.server().addWish(user.uid, "已买", 100, true);
        WishListScreens.signIn(user);
        ActivityController<WishListTabActivity> screen = WishListScreens.open(1);

        WishListScreens.row(screen.get(), "查看已买商品").findViewById(R.id.tvShowAlreadyBuyRecycler1).performClick();
        // Destroys the screen before settle runs, so the bought-section load is still pending when
        // the screen closes.
        screen.pause().stop().destroy();
        // Runs the work still queued on the main looper after destroy; the test passes when none
        // of it throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineShowsRetryAndRetryLoads() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        server.server().addWish(user.uid, "耳机", 19900, false);
        WishListScreens.signIn(user);
        // Only the next "wish/list" request fails, so the first load errors and the retry gets a
        // normal answer.
        server.server().failNext("wish/list");
        WishListTabActivity activity = WishListScreens.open(1).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNetError).getVisibility());
        // While the error view shows, the list is not on screen.
        assertFalse(activity.findViewById(R.id.recycler_shoplist_all).isShown());

        activity.findViewById(R.id.btnRetry).performClick();
        WishListScreens.settle();
        // A successful retry hides the error view again and fills the list.
        assertEquals(View.GONE, activity.findViewById(R.id.rlNetError).getVisibility());
        assertTrue(WishListScreens.rows(activity).toString().contains("耳机"));
    }

    private static void scrollEnd(RecyclerView list) {
        // What the list does when a fling ends at its bottom: the scroll listeners hear "idle".
        list.dispatchNestedPreFling(0, 0);
        try {
            // dispatchOnScrollStateChanged is not public, so it is looked up by reflection and
            // made accessible. Calling it with SCROLL_STATE_IDLE runs every added scroll listener
            // as at the real end of a scroll.
            java.lang.reflect.Method m = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
            m.setAccessible(true);
            m.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            // A lookup or call failure fails the test instead of silently skipping the load.
            throw new AssertionError(e);
        }
    }

    private static int count(String text, String part) {
        int count = 0;
        // Each match restarts the search one character later, so count("a已买b已买", "已买") finds index
        // 1, then 4, and returns 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            count++;
        }
        return count;
    }
}
