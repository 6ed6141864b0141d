/*
 * Orders raw ShopListItem objects by must-have level descending, then by creation time ascending.
 * This is the same rule ItemVMMustHaveComparator applies to rows, so raw and row lists sort alike.
 */
package com.selravo.wjz.shoplist.sort;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.Comparator;

/**
 * 对必备程度进行排序：大的在前面
 */
public class ShopListMustHaveComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareMustHaveAndCreateTime((ShopListItem) o1, (ShopListItem) o2);
    }

    public int compareMustHaveAndCreateTime(ShopListItem item1, ShopListItem item2) {
        // A null on either side ties at 0, so nulls keep their place under a stable sort.
        if (item1 != null && item2 != null) {
            return CompareUtils.compareMustHaveAndCreateTime(item1
                    .getMustHave(), item2.getMustHave(), item1.getCreateTime(),
                item2.getCreateTime());
        }
        return 0;
    }
}
