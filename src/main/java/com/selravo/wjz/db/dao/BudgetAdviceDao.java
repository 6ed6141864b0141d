package com.selravo.wjz.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The budget advices of the sheets (table budget_advice). Advices from the server are inserted
 * open (column closed = 0); an advice that was saved here has been shown or closed (closed = 1)
 * and is not shown again. Reads and writes the database: call it off the main thread.
 */
public class BudgetAdviceDao {

    BudgetAdviceDao() {
    }

    /**
     * The advices of a sheet that are not closed, in the order they were stored. Never null.
     */
    public List<BudgetAdviceDb> queryBySheet(String sheetId) {
        List<BudgetAdviceDb> advices = new ArrayList<>();
        if (sheetId == null) {
            return advices;
        }
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_BUDGET_ADVICE,
                new String[]{"id", "advice_id", "user_sheet_id", "advice_content", "img_url", "nav_url"},
                "user_sheet_id = ? AND closed = 0", new String[]{sheetId}, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                BudgetAdviceDb advice = new BudgetAdviceDb();
                advice.setId(cursor.getLong(0));
                advice.setAdvice_id(cursor.isNull(1) ? null : cursor.getLong(1));
                advice.setUser_sheet_id(cursor.getString(2));
                advice.setAdvice_content(cursor.getString(3));
                advice.setImg_url(cursor.getString(4));
                advice.setNav_url(cursor.getString(5));
                advices.add(advice);
            }
        } finally {
            cursor.close();
        }
        return advices;
    }

    /**
     * Stores the advices as closed, so they are not shown again: the row of the same id (or else of
     * the same advice_id and sheet) is updated, an advice without a row is added. Null entries are
     * skipped.
     */
    public void save(BudgetAdviceDb... advices) {
        if (advices == null || advices.length == 0) {
            return;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            for (BudgetAdviceDb advice : advices) {
                if (advice == null) {
                    continue;
                }
                ContentValues values = values(advice);
                values.put("closed", 1);
                Long rowId = advice.getId() != null ? advice.getId() : findRow(db, advice);
                if (rowId != null && db.update(DbOpenHelper.T_BUDGET_ADVICE, values, "id = ?",
                        new String[]{String.valueOf(rowId)}) > 0) {
                    continue;
                }
                long id = db.insert(DbOpenHelper.T_BUDGET_ADVICE, null, values);
                if (id != -1) {
                    advice.setId(id);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores advices from the server to be shown: an advice without a row (same advice_id and
     * sheet) is added unclosed; one that has a row gets its text, picture and link replaced and
     * stays open or closed as it was.
     */
    public void insert(List<BudgetAdviceDb> advices) {
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            for (BudgetAdviceDb advice : advices) {
                ContentValues values = values(advice);
                Long rowId = findRow(db, advice);
                if (rowId != null) {
                    db.update(DbOpenHelper.T_BUDGET_ADVICE, values, "id = ?", new String[]{String.valueOf(rowId)});
                } else {
                    values.put("closed", 0);
                    db.insert(DbOpenHelper.T_BUDGET_ADVICE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues values(BudgetAdviceDb advice) {
        ContentValues values = new ContentValues();
        values.put("advice_id", advice.getAdvice_id());
        values.put("user_sheet_id", advice.getUser_sheet_id());
        values.put("advice_content", advice.getAdvice_content());
        values.put("img_url", advice.getImg_url());
        values.put("nav_url", advice.getNav_url());
        return values;
    }

    private static Long findRow(SQLiteDatabase db, BudgetAdviceDb advice) {
        if (advice.getAdvice_id() == null || advice.getUser_sheet_id() == null) {
            return null;
        }
        Cursor cursor = db.query(DbOpenHelper.T_BUDGET_ADVICE, new String[]{"id"},
                "advice_id = ? AND user_sheet_id = ?",
                new String[]{String.valueOf(advice.getAdvice_id()), advice.getUser_sheet_id()}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
