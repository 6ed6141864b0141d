package com.selravo.wjz.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.mvp.AppState;

/**
 * The budgets of the current sheet (table user_budget): a budget per month "yyyyMM", or one budget
 * of a sheet child (empty month). Reads the database: call it off the main thread.
 */
public class UserBudgetDbHelper {

    private static final UserBudgetDbHelper INSTANCE = new UserBudgetDbHelper();

    private UserBudgetDbHelper() {
    }

    public static UserBudgetDbHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The budget of one month.
     *
     * @param childId  sheet child; 0 for the sheet itself
     * @param monthKey the month, "yyyyMM"
     * @return the budget, or null when none is set
     */
    public UserBudgetDb queryMonthBudget(long childId, String monthKey) {
        return query(childId, monthKey == null ? "" : monthKey);
    }

    /**
     * The single budget of a sheet child (not tied to a month).
     *
     * @param childId sheet child; 0 for the sheet itself
     * @return the budget, or null when none is set
     */
    public UserBudgetDb queryBudget(long childId) {
        return query(childId, "");
    }

    /**
     * Stores the budget of one month of the current sheet, in place of the one set before.
     *
     * @param childId  sheet child; 0 for the sheet itself
     * @param monthKey the month, "yyyyMM"
     * @param budget   the amount
     */
    public void saveMonthBudget(long childId, String monthKey, double budget) {
        ContentValues values = new ContentValues();
        values.put("user_sheet_id", AppState.getInstance().getCurrentSheetId());
        values.put("user_sheet_child_id", childId);
        values.put("month", monthKey == null ? "" : monthKey);
        values.put("budget", budget);
        values.put("status", 1);
        DbOpenHelper.getInstance().getWritableDatabase().insertWithOnConflict(DbOpenHelper.T_USER_BUDGET, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private UserBudgetDb query(long childId, String month) {
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_USER_BUDGET,
                new String[]{"id", "user_sheet_id", "user_sheet_child_id", "month", "budget", "status"},
                "user_sheet_id = ? AND user_sheet_child_id = ? AND month = ?",
                new String[]{String.valueOf(AppState.getInstance().getCurrentSheetId()), String.valueOf(childId), month},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserBudgetDb budget = new UserBudgetDb();
            budget.setId(cursor.getLong(0));
            budget.setUser_sheet_id(cursor.getLong(1));
            budget.setUser_sheet_child_id(cursor.getLong(2));
            budget.setMonth(cursor.getString(3));
            budget.setBudget(cursor.getDouble(4));
            budget.setStatus(cursor.getInt(5));
            return budget;
        } finally {
            cursor.close();
        }
    }
}
