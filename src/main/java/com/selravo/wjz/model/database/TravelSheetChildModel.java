package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * A trip of a travel sheet (a sheet child): its name is the title of the trip's bill list (bus
 * event 302), its whole cost and bill count the totals its header shows.
 */
public class TravelSheetChildModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private long sheet_child_id;
    private long user_sheet_id;
    private long uid;
    private String name;
    private double costAll;
    private int count;
    private boolean example;

    /** The trip's id (the user_sheet_child_id of its bills). */
    public long getSheet_child_id() {
        return sheet_child_id;
    }

    public void setSheet_child_id(long sheet_child_id) {
        this.sheet_child_id = sheet_child_id;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    /** The owner's user id (0 for the logged-out user). */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCostAll() {
        return costAll;
    }

    public void setCostAll(double costAll) {
        this.costAll = costAll;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
