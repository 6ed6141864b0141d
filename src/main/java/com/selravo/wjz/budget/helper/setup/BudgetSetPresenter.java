package com.selravo.wjz.budget.helper.setup;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.greendao.UserBudgetDb;

/**
 * Loads a month's budget of the local budget table for the budget set page and hands it to the
 * BudgetSetView; it keeps the month, user and sheet the page was opened for.
 */
public class BudgetSetPresenter {

    private final BudgetSetView view;
    private String budgetTime;
    private long budgetStartTime;
    private long uid;
    private long sheetId;
    private long sheetChildId;

    public BudgetSetPresenter(BudgetSetView view) {
        this.view = view;
    }

    /** The month, "yyyyMM". */
    public void setBudgetTime(String budgetTime) {
        this.budgetTime = budgetTime;
    }

    /** The first millisecond of the month. */
    public void setBudgetTime(long budgetStartTime) {
        this.budgetStartTime = budgetStartTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setSheet(long sheetId, long sheetChildId) {
        this.sheetId = sheetId;
        this.sheetChildId = sheetChildId;
    }

    public String getBudgetTime() {
        return budgetTime;
    }

    /** Reads the budget of the month ("yyyyMM") of the sheet child (0: the sheet) off the main thread. */
    @SuppressLint("StaticFieldLeak")
    public void loadBudget(final long childId, final String month) {
        new AsyncTask<Void, Void, Double>() {
            @Override
            protected Double doInBackground(Void... voids) {
                UserBudgetDb budget = UserBudgetDbHelper.getInstance().queryMonthBudget(childId, month);
                return budget == null ? 0d : budget.getBudget();
            }

            @Override
            protected void onPostExecute(Double budget) {
                view.showBudget(budget);
            }
        }.execute();
    }
}
