/*
 * Orders a mixed list of row view models by putting section heads before items and sorting items
 * by bought time, newest first, through CompareUtils.compareLongs. Any other pairing ties at 0:
 * two heads, footers, decorations or a null. As a raw Comparator, it casts both arguments to
 * ItemVM, so any other element type throws ClassCastException.
 */
package com.selravo.wjz.shoplist.sort;

import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

import java.util.Comparator;

public class ItemVMBoughtTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareItemVMsByBoughtTime((ItemVM) o1, (ItemVM) o2);
    }

    public int compareItemVMsByBoughtTime(ItemVM item1, ItemVM item2) {
        if (item1 != null && item2 != null) {
            // A head sorts before an item, whichever side each is on, as the presenter keeps
            // each section's head at index 0.
            if (item1 instanceof ShopListItemHeadVM
                    && item2 instanceof ShopListItemVM) {
                return -1;
            } else if (item1 instanceof ShopListItemVM
                    && item2 instanceof ShopListItemHeadVM) {
                return 1;
            } else if (item1 instanceof ShopListItemVM
                    && item2 instanceof ShopListItemVM) {
                // Example: bought times 200 and 100 give -1, so the 200 row comes first.
                return CompareUtils.compareLongs(((ShopListItemVM) item1).getBoughtTime(),
                        ((ShopListItemVM) item2).getBoughtTime());
            } else {
                // Ties keep their relative order under a stable sort such as Collections.sort.
                return 0;
            }
        }
        return 0;
    }
}
