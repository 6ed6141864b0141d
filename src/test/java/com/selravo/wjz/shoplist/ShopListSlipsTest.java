package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.sort.ItemVMBoughtTimeComparator;
import com.selravo.wjz.shoplist.sort.ItemVMMustHaveComparator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Comparator;

/**
 * Job 9, the slips that no screen test reaches directly: the section head sorts before the items
 * under both row comparators, whichever side it is on; prices keep their cents.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListSlipsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        WishListScreens.closeAll();
    }

    private WishListTabActivity openWith(StandInServer.User user) throws Exception {
        WishListScreens.signIn(user);
        return WishListScreens.open(1).get();
    }

    @Test
    public void anAddedWishKeepsTheCentsOfItsPrice() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        WishListTabActivity activity = openWith(user);
        activity.findViewById(R.id.ivAddShopList).performClick();
        WishListScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("台灯");
        ((EditText) dialog.findViewById(R.id.et_price)).setText("0.29");
        dialog.findViewById(R.id.tvFinish).performClick();
        WishListScreens.settle();
        assertEquals(29L, server.server().wishes(user.uid).get(0).price);
    }

    @Test
    public void aRecordedWishKeepsTheCentsOfTheBillPrice() throws Exception {
        StandInServer.User user = server.server().createUser("小红");
        server.server().addWish(user.uid, "耳机", 10000, true);
        WishListTabActivity activity = openWith(user);
        WishListScreens.row(activity, "记一笔").findViewById(R.id.tvPrice).performClick();
        WishListScreens.settle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, 1111, new Intent().putExtra("price", 19.99));
        WishListScreens.settle();
        assertEquals(1999L, server.server().wishes(user.uid).get(0).price);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theSectionHeadSortsFirstBothWays() {
        ShopListItem wish = new ShopListItem();
        wish.setName("耳机");
        ShopListItemVM item = new ShopListItemVM();
        item.applyModel(wish);
        ShopListItemHeadVM head = new ShopListItemHeadVM();
        for (Comparator comparator : new Comparator[]{new ItemVMBoughtTimeComparator(), new ItemVMMustHaveComparator()}) {
            assertTrue(comparator.compare(head, item) < 0);
            assertTrue(comparator.compare(item, head) > 0);
        }
    }
}
