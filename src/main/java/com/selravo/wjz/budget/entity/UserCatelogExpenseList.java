/*
 * Carries one sheet's figures for a month: the month key, the sheet and child ids, the sheet's
 * total budget and total spending, and that month's budget rows as UserBudgetDb entries. It holds
 * data only: each field has its own getter and setter, and nothing here derives one field from
 * another.
 */
package com.selravo.wjz.budget.entity;

import com.selravo.wjz.greendao.UserBudgetDb;

import java.util.List;

/**
 * A month's budget and spending of a sheet: the month (yyyyMM), the sheet's budget for it and the
 * expenses booked in it, with the budgets set for the month.
 */
public class UserCatelogExpenseList {

    private String budget_time;
    private long user_sheet_id;
    private long user_sheet_child_id;
    /**
     * Plain doubles, so both totals read 0 until set.
     */
    private double sheet_total_budget;
    private double sheet_total_expense;
    /**
     * Null until setBudgetList is called; the getter hands back whatever list was set.
     */
    private List<UserBudgetDb> budgetList;

    public String getBudget_time() {
        return budget_time;
    }

    public void setBudget_time(String budget_time) {
        this.budget_time = budget_time;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public double getSheet_total_budget() {
        return sheet_total_budget;
    }

    public void setSheet_total_budget(double sheet_total_budget) {
        this.sheet_total_budget = sheet_total_budget;
    }

    public double getSheet_total_expense() {
        return sheet_total_expense;
    }

    public void setSheet_total_expense(double sheet_total_expense) {
        this.sheet_total_expense = sheet_total_expense;
    }

    public List<UserBudgetDb> getBudgetList() {
        return budgetList;
    }

    public void setBudgetList(List<UserBudgetDb> budgetList) {
        this.budgetList = budgetList;
    }
}
