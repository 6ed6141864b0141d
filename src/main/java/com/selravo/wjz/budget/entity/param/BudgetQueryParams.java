package com.selravo.wjz.budget.entity.param;

import java.io.Serializable;

/**
 * Which budget a budget page shows: the month (yyyyMM), the user and the sheet.
 */
public class BudgetQueryParams implements Serializable {

    public String budget_time;
    public long uid;
    public long user_sheet_id;
    public long user_sheet_child_id;

    /** Takes the values of other (nothing for null). */
    public void applyBudgetQueryParams(BudgetQueryParams other) {
        if (other != null) {
            budget_time = other.budget_time;
            uid = other.uid;
            user_sheet_id = other.user_sheet_id;
            user_sheet_child_id = other.user_sheet_child_id;
        }
    }
}
