/*
 * Collects the fields of a wish for the save call, with the same property names as ShopListItem so
 * values copy across by name. Fields that ShopListItem lacks, such as uid, are not filled by such
 * a copy, and ShopListItem's deleted and sample fields have no counterpart here and are not sent.
 */
package com.selravo.wjz.shoplist.data.request;


/**
 * Saves a wish (a new one when id is 0). Its properties carry the names of ShopListItem's, so an
 * item is copied into it property by property.
 */
public class WishListSaveRequest {

    /**
     * Left at 0, this id marks the save as the creation of a new wish; any other value refers to
     * an existing one.
     */
    private long id;
    private String name;
    /**
     * Price in fen, matching ShopListItem, so 1999 stands for 19.99.
     */
    private long price;
    private String tips;
    private int tipsColor;
    private int alreadyHave;
    private int alreadyRecorded;
    /**
     * A boxed Integer, unlike ShopListItem's int, so it can stay null when no level has been set.
     */
    private Integer mustHave;
    private long updateTime;
    private long boughtTime;
    private long createTime;
    private long alertTime;
    private long userSheetId;
    /**
     * ShopListItem has no uid, so a property copy leaves this at 0 and it has to be set
     * separately.
     */
    private long uid;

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

    public Integer getMustHave() {
        return mustHave;
    }

    public void setMustHave(Integer mustHave) {
        this.mustHave = mustHave;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


}
