package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * A bill as the lists show it: one row of the table user_bill of the local database. Direction 0
 * is an expense and 1 an income; cash is in the sheet's base currency.
 */
public class UserBill implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Row id. */
    private Long id;
    /** The user who wrote the bill (0 when written logged out). */
    private Long uid;
    /** The sheet. */
    private Long user_sheet_id;
    /** The sheet child (travel, investment, borrowing record); 0 for none. */
    private Long user_sheet_child_id = 0L;
    /** The category (user_sheet_catalog id). */
    private Long catelog1;
    /** 0 expense, 1 income. */
    private Short direction = (short) 0;
    /** The amount in the sheet's base currency. */
    private Double cash = 0.0;
    /** The amount in the bill's own currency, for a foreign-currency bill. */
    private Double ammount;
    /** The bill's currency code; empty means the base currency. */
    private String currency;
    /** When the money moved, millis. */
    private Long cash_time;
    /** Second-level text. */
    private String content;
    /** Remark. */
    private String remark;
    /** Photos, comma separated. */
    private String pic;
    /** 1 when the expense is reimbursable. */
    private Short baoxiao_allow = (short) 0;
    /** 1 when it is reimbursed. */
    private Short baoxiao_had = (short) 0;
    /** Sync state with the server. */
    private Integer syncstatus = 0;
    /** An example bill of an example sheet. */
    private boolean example;

    /** Where a bill read from a text came from (2: the wish list); 0 otherwise. */
    private int way;
    /** An example bill of an example sheet child. */
    private boolean childShhetExample;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(Long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public Long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(Long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public Long getCatelog1() {
        return catelog1;
    }

    public void setCatelog1(Long catelog1) {
        this.catelog1 = catelog1;
    }

    public Short getDirection() {
        return direction;
    }

    public void setDirection(Short direction) {
        this.direction = direction;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Double getAmmount() {
        return ammount;
    }

    public void setAmmount(Double ammount) {
        this.ammount = ammount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getCash_time() {
        return cash_time;
    }

    public void setCash_time(Long cash_time) {
        this.cash_time = cash_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Short getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public void setBaoxiao_allow(Short baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public Short getBaoxiao_had() {
        return baoxiao_had;
    }

    public void setBaoxiao_had(Short baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public Integer getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(Integer syncstatus) {
        this.syncstatus = syncstatus;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }

    public boolean isChildShhetExample() {
        return childShhetExample;
    }

    public void setChildShhetExample(boolean childShhetExample) {
        this.childShhetExample = childShhetExample;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    /**
     * Copies every field of the given bill into this one.
     */
    protected void copyFrom(UserBill bill) {
        id = bill.id;
        uid = bill.uid;
        user_sheet_id = bill.user_sheet_id;
        user_sheet_child_id = bill.user_sheet_child_id;
        catelog1 = bill.catelog1;
        direction = bill.direction;
        cash = bill.cash;
        ammount = bill.ammount;
        currency = bill.currency;
        cash_time = bill.cash_time;
        content = bill.content;
        remark = bill.remark;
        pic = bill.pic;
        baoxiao_allow = bill.baoxiao_allow;
        baoxiao_had = bill.baoxiao_had;
        syncstatus = bill.syncstatus;
        example = bill.example;
        way = bill.way;
        childShhetExample = bill.childShhetExample;
    }
}
