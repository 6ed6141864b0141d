/*
 * Orders raw ShopListItem objects by bought time, newest first, through CompareUtils.compareLongs;
 * a null on either side ties at 0.
 */
package com.selravo.wjz.shoplist.sort;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.Comparator;

//使用时间排序当商品为已买的时候
public class ShopListBoughtTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		// Casting to ShopListItem means a list holding other types throws ClassCastException.
		return compareBoughtTime((ShopListItem) o1, (ShopListItem) o2);
	}

	public int compareBoughtTime(ShopListItem item1, ShopListItem item2) {
		if (item1 != null && item2 != null) {
			return CompareUtils.compareLongs(item1.getBoughtTime(),
					item2.getBoughtTime());
		}
		return 0;
	}
}
