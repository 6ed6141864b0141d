package com.selravo.wjz.model.api.response;

import java.io.Serializable;

/**
 * The statistics of one month (or of the whole sheet for some templates) that the cost/income
 * header shows: cost, income, bill count, budget and its state, the time range and the month key
 * "yyyyMM".
 */
public class RespMonthStatClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private double cost;
    private double income;
    private int count;
    private double budget;
    private boolean budgetSet;
    private boolean budgetCheck;
    private long start_time;
    private long end_time;
    private String month;
    private int currentYearScreen;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    /** Whether a budget is stored for this month. */
    public boolean isBudgetSet() {
        return budgetSet;
    }

    public void setBudgetSet(boolean budgetSet) {
        this.budgetSet = budgetSet;
    }

    /** Whether the budget is checked against the cost (budget status 1). */
    public boolean isBudgetCheck() {
        return budgetCheck;
    }

    public void setBudgetCheck(boolean budgetCheck) {
        this.budgetCheck = budgetCheck;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getCurrentYearScreen() {
        return currentYearScreen;
    }

    public void setCurrentYearScreen(int currentYearScreen) {
        this.currentYearScreen = currentYearScreen;
    }
}
