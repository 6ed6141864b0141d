/*
 * Shared ordering helpers for the shopping-list comparators; only the sign of each result matters
 * to a Comparator.
 */
package com.selravo.wjz.shoplist.sort;

public class CompareUtils {
	/**
	 * 按时间从大到小进行排序，大的在前面
	 */
	public static int compareLongs(long t1, long t2) {
		// Example: t1 = 200 and t2 = 100 gives -100, so the method returns -1 and 200 sorts first.
		long sub = t2 - t1;
		if(sub != 0) {
			return sub > 0 ? 1:-1;
		}
		return 0;
	}

	/**
	 * 必备程度大的在前面；必备程度相同时按创建时间从小到大排序，小的在前面
	 */
	public static int compareMustHaveAndCreateTime(int m1, int m2,
			long createTime1, long createTime2) {
		int compareMustHave = m2 - m1;
		if (compareMustHave != 0) {
			// Example: m1 = 3 and m2 = 1 gives -2, so the method returns -1 and the higher level
			// sorts first. The 2 and -2 results act only through their sign.
			return compareMustHave > 0 ? 2 : -1;
		} else {
			long diff = createTime1 - createTime2;
			if (diff != 0) {
				return diff > 0 ? 1 : -2;
			}
		}
		return 0;
	}

}
