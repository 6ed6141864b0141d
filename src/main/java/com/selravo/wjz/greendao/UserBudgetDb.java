package com.selravo.wjz.greendao;

/**
 * A budget of a sheet (or of one of its children), as stored in the table user_budget. A month
 * budget has month "yyyyMM"; the single budget of a sheet child has an empty month. Status 1 means
 * the budget is checked against the month's cost.
 */
public class UserBudgetDb {

    private Long id;
    private Long user_sheet_id;
    private Long user_sheet_child_id;
    private String month;
    private double budget;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
