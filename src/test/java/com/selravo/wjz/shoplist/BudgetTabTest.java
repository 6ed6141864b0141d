/*
 * Signs in a user from the rule's server who has one wish and opens the wish list screen on tab 0.
 * It sets a budget of 3000 there and checks that the budget reached the database, shows on the
 * tab, and shows as remaining budget on the list tab's head card.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;
import com.selravo.wjz.utils.DateUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The budget tab sets this month's budget, which then shows on the tab and on the wish
 * list's head card.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        // Closes the wish list screens after every test so none outlive it into the next.
        WishListScreens.closeAll();
    }

    @Test
    public void aBudgetSetOnTheBudgetTabShowsThereAndOnTheHeadCard() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        // The one wish gives the list tab something to show under the head card.
        server.server().addWish(user.uid, "耳机", 20000, false);
        WishListScreens.signIn(user);
        WishListTabActivity activity = WishListScreens.open(0).get();

        assertTrue(activity.findViewById(R.id.layoutContent).isShown());
        assertTrue(activity.findViewById(R.id.btnBudgetSet).isShown());
        // The set button reveals the budget entry field and the save button, which the next steps
        // use.
        activity.findViewById(R.id.btnBudgetSet).performClick();
        WishListScreens.settle();

        ((EditText) activity.findViewById(R.id.etBudget)).setText("3000");
        activity.findViewById(R.id.btnBudgetSave).performClick();
        WishListScreens.settle();

        assertEquals(3000.0, UserBudgetDbHelper.getInstance()
                .queryMonthBudget(0, DateUtils.getMonthKey(System.currentTimeMillis())).getBudget(), 0.001);
        TextView shown = activity.findViewById(R.id.tvDisplayBudget);
        assertTrue(shown.isShown());
        assertEquals("本月预算 3000.00", shown.getText().toString());

        activity.findViewById(R.id.tvTabShopList).performClick();
        WishListScreens.settle();
        String rows = WishListScreens.rows(activity).toString();
        // Accepts the amount with or without a thousands separator.
        assertTrue(rows, rows.contains("本月预算剩余3,000.00") || rows.contains("本月预算剩余3000.00"));
    }
}
