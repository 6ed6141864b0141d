/*
 * Carries one page of the shopping-list response: overall price totals, the item count, the wanted
 * items and the items already bought, plus the page size and cursor for the next page.
 * WishListManager.loadList hands it to ShopListStore, through refresh on the first page and
 * appendAlreadyHave on later ones.
 */
package com.selravo.wjz.shoplist.data.response;

import java.util.List;

public class ShopListNetData {
    // 心愿单总金额
    private long totalPrice;
    /**
     * Stored and returned as is, like the other totals; nothing here derives one total from
     * another or from the lists, so they agree only if the sender makes them agree.
     */
    private long mustHaveTotalPrice;
    // 想要的商品
    private List<ShopListItem> wantedList;
    // 心愿单商品数量
    private long totalNumbers;
    // 每页条数
    private int pageSize;
    // 游标
    private long lastIndex;
    // 买过了的商品
    private List<ShopListItem> alreadyHaveList;

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getMustHaveTotalPrice() {
        return mustHaveTotalPrice;
    }

    public void setMustHaveTotalPrice(long mustHaveTotalPrice) {
        this.mustHaveTotalPrice = mustHaveTotalPrice;
    }

    /**
     * Returns the stored list itself, which is null until set, so callers must handle null as well
     * as empty.
     */
    public List<ShopListItem> getWantedList() {
        return wantedList;
    }

    public void setWantedList(List<ShopListItem> wantedList) {
        this.wantedList = wantedList;
    }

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

    public List<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public void setAlreadyHaveList(List<ShopListItem> alreadyHaveList) {
        this.alreadyHaveList = alreadyHaveList;
    }
}
