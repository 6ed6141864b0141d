package com.selravo.wjz.db.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of sheets (table user_sheet_child): the trips of a travel sheet, the investments of
 * an investment sheet and the borrowing records of a borrowing sheet, each with the totals of its
 * bills (the bills whose user_sheet_child_id is the child's id). Lists are in the order the
 * children were added. Every method reads or writes the database: call them off the main thread.
 */
public class BorrowingDbManager {

    private static final BorrowingDbManager INSTANCE = new BorrowingDbManager();

    private static final String CHILD_COLUMNS = "s.id, s.user_sheet_id, s.uid, s.name, s.member_name, s.jieru,"
            + " s.finished, s.bg_image, s.is_example";

    /** An expense that is reimbursable and reimbursed is no cost, as in BudgetManager. */
    private static final String COST = "TOTAL(CASE WHEN b.direction = 0"
            + " AND NOT (b.baoxiao_allow = 1 AND b.baoxiao_had = 1) THEN b.cash ELSE 0 END)";
    private static final String INCOME = "TOTAL(CASE WHEN b.direction = 1 THEN b.cash ELSE 0 END)";

    private BorrowingDbManager() {
    }

    public static BorrowingDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * The trips of a travel sheet, each with the cost of its bills (reimbursed ones left out) and
     * the number of its bills.
     */
    public List<TravelSheetChildModel> queryChildren(long sheetId) {
        List<TravelSheetChildModel> list = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT " + CHILD_COLUMNS + ", " + COST + ", COUNT(b.id)"
                + from() + " WHERE s.user_sheet_id = ? GROUP BY s.id ORDER BY s.id", new String[]{String.valueOf(sheetId)});
        try {
            while (cursor.moveToNext()) {
                TravelSheetChildModel trip = new TravelSheetChildModel();
                trip.setSheet_child_id(cursor.getLong(0));
                trip.setUser_sheet_id(cursor.getLong(1));
                trip.setUid(cursor.getLong(2));
                trip.setName(cursor.getString(3));
                trip.setExample(cursor.getInt(8) == 1);
                trip.setCostAll(cursor.getDouble(9));
                trip.setCount(cursor.getInt(10));
                list.add(trip);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The investments of an investment sheet, each with the cost (reimbursed expenses left out)
     * and the income of its bills.
     */
    public List<InvestmentCostIncomeClass> queryByBook(long sheetId) {
        List<InvestmentCostIncomeClass> list = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT " + CHILD_COLUMNS + ", " + COST + ", " + INCOME
                + from() + " WHERE s.user_sheet_id = ? GROUP BY s.id ORDER BY s.id", new String[]{String.valueOf(sheetId)});
        try {
            while (cursor.moveToNext()) {
                InvestmentCostIncomeClass investment = new InvestmentCostIncomeClass();
                investment.setUser_sheet_child_id(cursor.getLong(0));
                investment.setUser_sheet_id(cursor.getLong(1));
                investment.setUid(cursor.getLong(2));
                investment.setName(cursor.getString(3));
                investment.setExample(cursor.getInt(8) == 1);
                investment.setCost(cursor.getDouble(9));
                investment.setIncome(cursor.getDouble(10));
                list.add(investment);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The borrowing records of the current sheet (AppState), each with the sums of its bills:
     * benjin of categories 82 and 85, lixi of 83 and 86, amount of 84 and 87.
     */
    public List<BorrowingBillClass> queryAll() {
        return queryBorrowings("s.user_sheet_id = ?", String.valueOf(AppState.getInstance().getCurrentSheetId()));
    }

    /**
     * One borrowing record with its sums, or null when there is none.
     */
    public BorrowingBillClass queryBorrowing(long id) {
        List<BorrowingBillClass> list = queryBorrowings("s.id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    private List<BorrowingBillClass> queryBorrowings(String where, String arg) {
        List<BorrowingBillClass> list = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT " + CHILD_COLUMNS + ", "
                + catalogSum(DbOpenHelper.CATALOG_LEND, DbOpenHelper.CATALOG_BORROW) + ", "
                + catalogSum(DbOpenHelper.CATALOG_LEND_INTEREST, DbOpenHelper.CATALOG_BORROW_INTEREST) + ", "
                + catalogSum(DbOpenHelper.CATALOG_LEND_COLLECT, DbOpenHelper.CATALOG_BORROW_REPAY)
                + from() + " WHERE " + where + " GROUP BY s.id ORDER BY s.id", new String[]{arg});
        try {
            while (cursor.moveToNext()) {
                BorrowingBillClass record = new BorrowingBillClass();
                record.setId(cursor.getLong(0));
                record.setUser_sheet_id(cursor.getLong(1));
                record.setUid(cursor.getLong(2));
                record.setName(cursor.getString(3));
                record.setMemberName(cursor.getString(4));
                record.setJieru(cursor.getInt(5) == 1);
                record.setFinished(cursor.getInt(6));
                record.setBg_image(cursor.getString(7));
                record.setExample(cursor.getInt(8) == 1);
                record.setBenjin(cursor.getDouble(9));
                record.setLixi(cursor.getDouble(10));
                record.setAmount(cursor.getDouble(11));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Adds a trip or an investment to a sheet, owned by the signed-in user.
     *
     * @return its id
     */
    public long insertChild(long sheetId, String name) {
        return db().insertOrThrow(DbOpenHelper.T_SHEET_CHILD, null, childValues(sheetId, name));
    }

    /**
     * Adds a borrowing record to a sheet, owned by the signed-in user: money borrowed in from
     * (jieru true) or lent out to (false) a person. Its principal category (bg_image) is 85 借入
     * or 82 借出.
     *
     * @return its id
     */
    public long insertBorrowing(long sheetId, String memberName, boolean jieru) {
        ContentValues values = childValues(sheetId, memberName);
        values.put("member_name", memberName);
        values.put("jieru", jieru ? 1 : 0);
        values.put("bg_image", String.valueOf(jieru ? DbOpenHelper.CATALOG_BORROW : DbOpenHelper.CATALOG_LEND));
        return db().insertOrThrow(DbOpenHelper.T_SHEET_CHILD, null, values);
    }

    /**
     * Deletes a child row; its bills are deleted with BudgetManager.deleteByChildId.
     */
    public void deleteByChildId(long childId) {
        db().delete(DbOpenHelper.T_SHEET_CHILD, "id = ?", new String[]{String.valueOf(childId)});
    }

    /**
     * Marks a borrowing record settled (1) or open (0).
     */
    public void settle(long id, int finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        db().update(DbOpenHelper.T_SHEET_CHILD, values, "id = ?", new String[]{String.valueOf(id)});
    }

    private static ContentValues childValues(long sheetId, String name) {
        ContentValues values = new ContentValues();
        values.put("user_sheet_id", sheetId);
        values.put("uid", UserSession.getInstance().getUserId());
        values.put("name", name);
        values.put("create_time", DateUtils.getCurrentTime(true));
        return values;
    }

    private static String from() {
        return " FROM " + DbOpenHelper.T_SHEET_CHILD + " s LEFT JOIN " + DbOpenHelper.T_USER_BILL
                + " b ON b.user_sheet_child_id = s.id AND b.user_sheet_id = s.user_sheet_id";
    }

    private static String catalogSum(long first, long second) {
        return "TOTAL(CASE WHEN b.catelog1 IN (" + first + ", " + second + ") THEN b.cash ELSE 0 END)";
    }

    private static SQLiteDatabase db() {
        return DbOpenHelper.getInstance().getWritableDatabase();
    }
}
