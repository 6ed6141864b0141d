/*
 * Holds the counts and price totals shown above the wish list, filled from a list response through
 * assign or set field by field through the setters.
 */
package com.selravo.wjz.shoplist.data;


/**
 * Totals of the wish list: wanted and must-have counts and their prices (fen).
 */
public class ShopHeadData {

    private int wantBuyCount;
    private int mustHaveCount;
    private long totalPrice;
    private long mustHaveTotalPrice;

    public int getWantBuyCount() {
        return wantBuyCount;
    }

    public void setWantBuyCount(int wantBuyCount) {
        this.wantBuyCount = wantBuyCount;
    }

    public int getMustHaveCount() {
        return mustHaveCount;
    }

    public void setMustHaveCount(int mustHaveCount) {
        this.mustHaveCount = mustHaveCount;
    }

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
     * Only the two prices are copied here, so wantBuyCount and mustHaveCount stay 0 until their
     * setters are called. A null response leaves all four fields at 0.
     */
    public static ShopHeadData assign(com.selravo.wjz.shoplist.data.response.ShopListNetData netData) {
        ShopHeadData data = new ShopHeadData();
        if (netData != null) {
            data.totalPrice = netData.getTotalPrice();
            data.mustHaveTotalPrice = netData.getMustHaveTotalPrice();
        }
        return data;
    }

}
