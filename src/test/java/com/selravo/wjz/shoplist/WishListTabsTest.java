/*
 * Robolectric tests of the tabs on WishListTabActivity. They cover the sign-in prompt shown to a
 * signed-out user and switching from the budget tab to the list tab. They also cover the notice
 * dot, which goes once the list tab has been shown and stays gone on a later open, and a new
 * intent, which reloads the list. Screens open through WishListScreens, and closeScreens destroys
 * all of them after each test.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tabs of the wish list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListTabsTest {

    /**
     * Supplies the server that users and wishes are created on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        // Destroys every screen opened in the test.
        WishListScreens.closeAll();
    }

    @Test
    public void theListTabAsksASignedOutUserToSignIn() throws Exception {
        // No signIn here, so the screen opens on the list tab with no user.
        WishListTabActivity activity = WishListScreens.open(1).get();

        android.app.AlertDialog prompt = null;
        // Among all dialogs shown so far, the last AlertDialog still showing becomes the prompt.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                prompt = (android.app.AlertDialog) dialog;
            }
        }
        assertTrue(prompt != null);
        assertTrue(org.robolectric.Shadows.shadowOf(prompt).getTitle().toString().contains("请先登录"));
        // The list tab's header stays visible while the prompt shows.
        assertTrue(activity.findViewById(R.id.tvTabShopList).isShown());
        // Behind the prompt, and after it, the budget tab shows.
        assertTrue(activity.findViewById(R.id.layoutContent).isShown());
        // Accepting the prompt leaves the budget page on screen.
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        WishListScreens.settle();
        assertTrue(activity.findViewById(R.id.layoutContent).isShown());
    }

    @Test
    public void opensOnItsTabSwitchesAndDropsTheDotOnceTheListIsSeen() throws Exception {
        WishListScreens.signIn(server.server().createUser("小红"));
        // Tab 0 opens on the budget page, with the list hidden.
        WishListTabActivity activity = WishListScreens.open(0).get();

        View budgetPage = activity.findViewById(R.id.layoutContent);
        assertTrue(budgetPage.isShown());
        assertTrue(!activity.findViewById(R.id.recycler_shoplist_all).isShown());
        // The dot shows on the list tab until that tab has been seen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shoplist_notice_point_wishtab).getVisibility());

        activity.findViewById(R.id.tvTabShopList).performClick();
        WishListScreens.settle();
        assertTrue(activity.findViewById(R.id.recycler_shoplist_all).isShown());
        assertTrue(!budgetPage.isShown());
        // Showing the list tab hides the dot at once.
        assertEquals(View.GONE, activity.findViewById(R.id.shoplist_notice_point_wishtab).getVisibility());

        // The dot stays away on the next visit.
        WishListTabActivity again = WishListScreens.open(0).get();
        // A fresh screen opens with the dot gone, so that the list tab has been seen is kept
        // outside the first screen.
        assertEquals(View.GONE, again.findViewById(R.id.shoplist_notice_point_wishtab).getVisibility());
    }

    @Test
    public void aNewIntentOnTheListTabReloadsTheList() throws Exception {
        com.selravo.wjz.server.StandInServer.User user = server.server().createUser("小红");
        WishListScreens.signIn(user);
        org.robolectric.android.controller.ActivityController<WishListTabActivity> screen = WishListScreens.open(1);
        // A first new intent arrives while the server still has no wishes.
        screen.newIntent(WishListScreens.intent(1));
        WishListScreens.settle();

        // Added after the screen has loaded, so only a reload after the next intent can show it.
        server.server().addWish(user.uid, "耳机", 10000, false);
        screen.newIntent(WishListScreens.intent(1));
        WishListScreens.settle();
        String rows = WishListScreens.rows(screen.get()).toString();
        assertTrue(rows, rows.contains("耳机"));
    }
}
