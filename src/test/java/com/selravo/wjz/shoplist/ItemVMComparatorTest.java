/*
 * Checks that both shop list row comparators order the section head before an item, whichever
 * argument the head is passed as. One plain item is built from a named ShopListItem and compared
 * against a fresh head under each comparator.
 */
package com.selravo.wjz.shoplist;

import static org.junit.Assert.assertTrue;

import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.sort.ItemVMBoughtTimeComparator;
import com.selravo.wjz.shoplist.sort.ItemVMMustHaveComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;

/**
 * The section head sorts before the items under both row comparators, whichever side it is on
 * (no screen test reaches this directly).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemVMComparatorTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theSectionHeadSortsFirstBothWays() {
        ShopListItem wish = new ShopListItem();
        wish.setName("耳机");
        ShopListItemVM item = new ShopListItemVM();
        // applyModel fills the row from the wish; only its name is set.
        item.applyModel(wish);
        ShopListItemHeadVM head = new ShopListItemHeadVM();
        // A raw Comparator array lets both comparators take a head and an item in one loop; this
        // is why unchecked and rawtypes warnings are suppressed.
        for (Comparator comparator : new Comparator[]{new ItemVMBoughtTimeComparator(), new ItemVMMustHaveComparator()}) {
            // compare must be negative with the head first and positive with it second, so the
            // order holds both ways.
            assertTrue(comparator.compare(head, item) < 0);
            assertTrue(comparator.compare(item, head) > 0);
        }
    }
}
