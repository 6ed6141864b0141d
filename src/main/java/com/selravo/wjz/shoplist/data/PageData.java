/*
 * Copies the paging fields of a list response into a plain holder that the next page request can
 * read from.
 */
package com.selravo.wjz.shoplist.data;


/**
 * Paging of the last loaded page.
 */
public class PageData {

    private long totalNumbers;
    private int pageSize;
    private long lastIndex;

    public long getTotalNumbers() {
        return totalNumbers;
    }

    public void setTotalNumbers(long totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * A null response yields an object whose three fields are all zero, so callers get a value
     * without checking for null first.
     */
    public static PageData assign(com.selravo.wjz.shoplist.data.response.ShopListNetData netData) {
        PageData data = new PageData();
        if (netData != null) {
            data.totalNumbers = netData.getTotalNumbers();
            data.pageSize = netData.getPageSize();
            data.lastIndex = netData.getLastIndex();
        }
        return data;
    }

}
