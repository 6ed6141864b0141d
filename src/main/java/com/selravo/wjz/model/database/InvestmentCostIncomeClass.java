package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * An investment of an investment sheet (a sheet child): its name is the title of the investment's
 * bill list (bus event 313), its cost and income the totals its header shows.
 */
public class InvestmentCostIncomeClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private long user_sheet_child_id;
    private long user_sheet_id;
    private long uid;
    private String name;
    private double cost;
    private double income;
    private boolean example;

    /** The investment's id (the user_sheet_child_id of its bills). */
    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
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

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
