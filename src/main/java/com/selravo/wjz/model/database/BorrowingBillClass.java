package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * A borrowing record of a borrowing sheet (a sheet child): money borrowed in from a person
 * (jieru) or lent out to one, with the sums of its bills: the principal (benjin, categories 82 and
 * 85), the interest (lixi, 83 and 86) and what was repaid or collected (amount, 84 and 87).
 */
public class BorrowingBillClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long user_sheet_id;
    private long uid;
    private String name;
    private String memberName;
    private boolean jieru;
    private double benjin;
    private double lixi;
    private double amount;
    private int finished;
    private String bg_image;
    private boolean example;

    /** The record's id (the user_sheet_child_id of its bills). */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The person the money was borrowed from or lent to. */
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /** True for money borrowed in, false for money lent out. */
    public boolean isJieru() {
        return jieru;
    }

    public void setJieru(boolean jieru) {
        this.jieru = jieru;
    }

    public double getBenjin() {
        return benjin;
    }

    public void setBenjin(double benjin) {
        this.benjin = benjin;
    }

    public double getLixi() {
        return lixi;
    }

    public void setLixi(double lixi) {
        this.lixi = lixi;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** 1 when the record is settled, else 0. */
    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    /**
     * The record's principal category id as text: "85" (借入) for money borrowed in, "82" (借出)
     * for money lent out.
     */
    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }
}
