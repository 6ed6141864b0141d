/*
 * Helpers shared by the wish list tests. They sign a user in through the session preferences,
 * build the intent WishListTabActivity starts with, and open the screen with Robolectric. They
 * also settle the looper and server after each step and read the list's rows as text. open records
 * each controller in OPEN so that closeAll can destroy it after the test. signIn is called before
 * open in these tests, because intent reads the user id from UserSession while the intent is being
 * built. rows and row both lay the list out through list(), then walk each child row with collect.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.Idle;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the wish list screen as its intent starts it and reads what its list shows.
 */
final class WishListScreens {

    private WishListScreens() {
    }

    static void signIn(StandInServer.User user) {
        // Writes the same two keys as Tasks.signIn, into the preferences file named
        // UserSession.PREF_NAME.
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME);
        session.putLong("user_id", user.uid);
        session.putString("token", user.token);
    }

    /** The intent that starts the screen on a tab (0 budget, 1 wish list) for the current month. */
    static Intent intent(int tab) {
        BudgetQueryParams params = new BudgetQueryParams();
        // The budget query covers the month that contains the current time.
        params.budget_time = DateUtils.getMonthKey(System.currentTimeMillis());
        // Read at build time, so the intent carries whichever user is signed in at that moment.
        params.uid = UserSession.getInstance().getUserId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishListTabActivity.class);
        intent.putExtra("bundle_key_tab_index", tab);
        intent.putExtra("bundle_key_tab_tag", BudgetSetFragment.getFragmentTag());
        intent.putExtra("budget_query_params", params);
        return intent;
    }

    /**
     * Static, so it spans the tests of a class; closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static ActivityController<WishListTabActivity> open(int tab) throws Exception {
        // setup drives the activity through create, start and resume before the first settle lets
        // its loads answer.
        ActivityController<WishListTabActivity> controller = Robolectric.buildActivity(WishListTabActivity.class, intent(tab)).setup();
        OPEN.add(controller);
        settle();
        return controller;
    }

    /** Closes the screens a test opened (the list's store is process-wide and reset on close). */
    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                // A screen the test already destroyed, as the crash test does, throws here; that
                // error is ignored so the rest still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
        // Runs whatever the destroyed screens posted to the main looper, before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the loads answer and the list lay out. */
    static void settle() throws Exception {
        // Each round advances the main looper clock by 100 ms, waits for the server's answers and
        // settles the rest. Four rounds let work posted by one round's answers, such as a
        // follow-up request, finish in a later round.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ServerRule.awaitAnswers();
            Idle.settle();
        }
    }

    /** Adds a wish through the add button's dialog, as a user types it. */
    static void addWish(WishListTabActivity activity, String name, String price) throws Exception {
        activity.findViewById(com.selravo.wjz.R.id.ivAddShopList).performClick();
        // Settles so that the add dialog is shown before getLatestDialog reads it.
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.selravo.wjz.R.id.et_name)).setText(name);
        ((android.widget.EditText) dialog.findViewById(com.selravo.wjz.R.id.et_price)).setText(price);
        dialog.findViewById(com.selravo.wjz.R.id.tvFinish).performClick();
        settle();
    }

    static RecyclerView list(WishListTabActivity activity) {
        RecyclerView list = activity.findViewById(com.selravo.wjz.R.id.recycler_shoplist_all);
        assertNotNull(list);
        // An exact 1080 by 20000 measure and layout makes the list bind as child views as many
        // rows as fit in that height. rows and row walk only those children, not the adapter's
        // item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The texts of the rows the list shows, in order (a row's texts joined by "|"). */
    static List<String> rows(WishListTabActivity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Children are the rows laid out in the last pass, in top-to-bottom order.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getChildAt(i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    /** The row view whose texts contain the text. */
    static View row(WishListTabActivity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every row's texts, to show what was present instead.
        throw new AssertionError("no row with " + text + " in " + rows(activity));
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped along with their whole subtree, so hidden
        // texts never appear in a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. A row with the texts "A", "" and "B" gives "A|B".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The separator goes only between texts, never first.
            if (out.length() > 0) {
                out.append('|');
            }
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
