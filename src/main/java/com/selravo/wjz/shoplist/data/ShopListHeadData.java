/*
 * Holds ready-made display strings for the budget card, with no formatting or computation of its
 * own.
 */
package com.selravo.wjz.shoplist.data;


/**
 * Texts of the budget head card: expected cost, budget tip and wanted count.
 */
public class ShopListHeadData {

    private String aimCost;
    private String tips;
    private String wantBuy;
    /**
     * A separate flag: nothing in this class ties it to whether wantBuy holds text, so callers set
     * the two together.
     */
    private boolean hasWantBuy;

    public String getAimCost() {
        return aimCost;
    }

    public void setAimCost(String aimCost) {
        this.aimCost = aimCost;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(String wantBuy) {
        this.wantBuy = wantBuy;
    }

    public boolean isHasWantBuy() {
        return hasWantBuy;
    }

    public void setHasWantBuy(boolean hasWantBuy) {
        this.hasWantBuy = hasWantBuy;
    }


}
