/*
 * Carries one wish as received from the server, with plain getters and setters for every field. It
 * is Serializable so it can be passed between screens, and alreadyHave() turns the bought flag
 * into a boolean.
 */
package com.selravo.wjz.shoplist.data.response;

import java.io.Serializable;

/**
 * A wish as the server sends it: price in fen, alreadyHave 1 when bought, alreadyRecorded 1 once
 * recorded as a bill, mustHave the must-buy level; sample items are shown for an empty list.
 */
public class ShopListItem implements Serializable {

    private long id;
    private String name;
    /**
     * Whole fen, so 1999 stands for 19.99; keeping a long avoids floating-point rounding.
     */
    private long price;
    private String tips;
    private int tipsColor;
    /**
     * Stored as an int to match the server field; read it through alreadyHave() to get a boolean.
     */
    private int alreadyHave;
    private int alreadyRecorded;
    /**
     * An int defaulting to 0 when absent, whereas WishListSaveRequest uses a nullable Integer for
     * the same property.
     */
    private int mustHave;
    private int deleted;
    private long updateTime;
    private long boughtTime;
    private long createTime;
    private long alertTime;
    private long userSheetId;
    /**
     * Marks the example items shown while the list is empty.
     */
    private boolean sample;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
    }

    public int getAlreadyHave() {
        return alreadyHave;
    }

    public void setAlreadyHave(int alreadyHave) {
        this.alreadyHave = alreadyHave;
    }

    public int getAlreadyRecorded() {
        return alreadyRecorded;
    }

    public void setAlreadyRecorded(int alreadyRecorded) {
        this.alreadyRecorded = alreadyRecorded;
    }

    public int getMustHave() {
        return mustHave;
    }

    public void setMustHave(int mustHave) {
        this.mustHave = mustHave;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getBoughtTime() {
        return boughtTime;
    }

    public void setBoughtTime(long boughtTime) {
        this.boughtTime = boughtTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public long getUserSheetId() {
        return userSheetId;
    }

    public void setUserSheetId(long userSheetId) {
        this.userSheetId = userSheetId;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    /**
     * Only the value 1 counts as bought, so 0 or any other number, for example 2, returns false.
     */
    public boolean alreadyHave() {
        return alreadyHave == 1;
    }

}
