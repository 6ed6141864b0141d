/*
 * Orders a mixed list of row view models by putting heads before items, then sorting items by
 * must-have level (highest first) and then by creation time (oldest first), through CompareUtils.
 * Any other pairing, including a null argument, ties at 0. Arguments are cast to ItemVM, so
 * elements of other types throw ClassCastException.
 */
package com.selravo.wjz.shoplist.sort;

import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;

import java.util.Comparator;

public class ItemVMMustHaveComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItemVMsByMustHave((ItemVM) o1, (ItemVM) o2);
    }

    public int compareItemVMsByMustHave(ItemVM item1, ItemVM item2) {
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
                // Example: equal levels 2 and 2 with creation times 100 and 300 give diff -200, so
                // the method returns -2 and the row created at 100 comes first.
                return CompareUtils.compareMustHaveAndCreateTime(
                        ((ShopListItemVM) item1).getMustHave(), ((ShopListItemVM) item2).getMustHave(), ((ShopListItemVM) item1).getCreateTime(),
                        ((ShopListItemVM) item2).getCreateTime());
            } else {
                return 0;
            }
        }
        return 0;
    }
}
