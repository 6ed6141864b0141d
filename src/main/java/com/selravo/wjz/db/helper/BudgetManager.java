package com.selravo.wjz.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.BillFilter;
import com.selravo.wjz.model.view.ChartEntry;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bills of the local database (table user_bill): the day-grouped pages of the bill list, the
 * sums of the cost/income header, the chart data, and storing, changing, deleting and reading one
 * bill. Lists, sums and charts count only the bills of the current sheet (AppState). Direction 0 is
 * an expense and 1 an income; an expense that is reimbursable and already reimbursed
 * (baoxiao_allow 1, baoxiao_had 1) is not counted as cost. Every method reads or writes the
 * database: call them off the main thread.
 */
public class BudgetManager {

    private static final BudgetManager INSTANCE = new BudgetManager();

    private static final String DAY_PATTERN = "yyyyMMdd";

    private static final String BILL_COLUMNS = "b.id AS id, b.uid AS uid, b.user_sheet_id AS user_sheet_id,"
            + " b.user_sheet_child_id AS user_sheet_child_id, b.catelog1 AS catelog1, b.direction AS direction,"
            + " b.cash AS cash, b.ammount AS ammount, b.currency AS currency, b.cash_time AS cash_time,"
            + " b.content AS content, b.remark AS remark, b.pic AS pic, b.baoxiao_allow AS baoxiao_allow,"
            + " b.baoxiao_had AS baoxiao_had, b.syncstatus AS syncstatus, b.is_example AS is_example,"
            + " b.is_child_sheet_example AS is_child_sheet_example";

    private static final String BILL_FROM = " FROM " + DbOpenHelper.T_USER_BILL + " b LEFT JOIN "
            + DbOpenHelper.T_CATALOG + " c ON c.id = b.catelog1";

    /** Newest day first, newest bill first within a day. */
    private static final String BILL_ORDER = " ORDER BY b.cash_time DESC, b.id DESC";

    private static final String NOT_REIMBURSED = "NOT (b.baoxiao_allow = 1 AND b.baoxiao_had = 1)";

    /** Sync status of a bill to be sent to the server, and of one whose sending failed. */
    private static final int SYNC_PENDING = 1;
    private static final int SYNC_ERROR = 9;

    private BudgetManager() {
    }

    public static BudgetManager getInstance() {
        return INSTANCE;
    }

    // ############################### charts ###############################

    /**
     * The sums by category, largest first; the entry name is the category name ("未分类" for a bill
     * without a known category).
     *
     * @param start   first millisecond; 0 for no lower bound
     * @param end     last millisecond; 0 for no upper bound
     * @param childId sheet child; 0 for the whole current sheet
     * @param expense true for the expenses, false for the incomes
     */
    public List<ChartEntry> queryCategoryPie(long start, long end, long childId, boolean expense) {
        Query query = directionQuery(AppState.getInstance().getCurrentSheetId(), childId, start, end, expense);
        List<ChartEntry> entries = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT c.name, SUM(b.cash) AS total" + BILL_FROM + query.where()
                + " GROUP BY b.catelog1 ORDER BY total DESC", query.args());
        try {
            while (cursor.moveToNext()) {
                String name = cursor.isNull(0) ? "未分类" : cursor.getString(0);
                entries.add(new ChartEntry(name, cursor.getDouble(1)));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * The sums by day, oldest day first; the entry name is the day "yyyyMMdd". Days without bills
     * have no entry.
     *
     * @param start   first millisecond; 0 for no lower bound
     * @param end     last millisecond; 0 for no upper bound
     * @param childId sheet child; 0 for the whole current sheet
     * @param expense true for the expenses, false for the incomes
     */
    public List<ChartEntry> queryDailyLine(long start, long end, long childId, boolean expense) {
        Query query = directionQuery(AppState.getInstance().getCurrentSheetId(), childId, start, end, expense);
        TreeMap<String, Double> days = new TreeMap<>();
        Cursor cursor = db().rawQuery("SELECT b.cash_time, b.cash" + BILL_FROM + query.where(), query.args());
        try {
            while (cursor.moveToNext()) {
                String day = DateUtils.format(cursor.getLong(0), DAY_PATTERN);
                Double sum = days.get(day);
                days.put(day, (sum == null ? 0 : sum) + cursor.getDouble(1));
            }
        } finally {
            cursor.close();
        }
        List<ChartEntry> entries = new ArrayList<>();
        for (Map.Entry<String, Double> day : days.entrySet()) {
            entries.add(new ChartEntry(day.getKey(), day.getValue()));
        }
        return entries;
    }

    // ############################### lists ###############################

    /**
     * One page of the bill list, grouped by day: newest day first, newest bill first within a day.
     * A page is counted in days: it skips the first offset days and holds at most pageSize days,
     * so a map smaller than pageSize is the last page. Never null.
     *
     * @param start    first millisecond; 0 for no lower bound
     * @param end      last millisecond; 0 for no upper bound
     * @param pageSize days per page; 0 or less for all days
     * @param offset   days already loaded
     * @param childId  sheet child; 0 for the whole current sheet
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> queryBills(long start, long end, int pageSize, int offset, long childId) {
        long sheetId = AppState.getInstance().getCurrentSheetId();
        Query query = new Query();
        query.sheet(sheetId, childId);
        query.time(start, end);
        return queryGroups(sheetId, query, pageSize, offset);
    }

    /**
     * Every bill of a sheet (its children's too), grouped by day as in
     * {@link #queryBills(long, long, int, int, long)}.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> querySheetBills(long sheetId) {
        Query query = new Query();
        query.sheet(sheetId, 0L);
        return queryGroups(sheetId, query, 0, 0);
    }

    /**
     * One page of the bills that match a search, grouped and paged by day as in
     * {@link #queryBills(long, long, int, int, long)}. A null filter matches every bill of the
     * current sheet. Never null.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> queryBillsByFilter(int pageSize, int offset, BillFilter filter) {
        long sheetId = AppState.getInstance().getCurrentSheetId();
        Query query = new Query();
        if (filter == null) {
            query.sheet(sheetId, 0L);
        } else {
            query.sheet(sheetId, filter.getChildId());
            query.time(filter.getStartTime(), filter.getEndTime());
            if (filter.getDirection() != BillFilter.DIRECTION_ALL) {
                query.add("b.direction = ?", filter.getDirection());
            }
            if (filter.getCatelogId() > 0) {
                query.add("b.catelog1 = ?", filter.getCatelogId());
            }
            if (StringUtils.isNotEmpty(filter.getKeyword())) {
                String like = "%" + escapeLike(filter.getKeyword()) + "%";
                query.add("(b.content LIKE ? ESCAPE '\\' OR b.remark LIKE ? ESCAPE '\\' OR c.name LIKE ? ESCAPE '\\')",
                        like, like, like);
            }
        }
        return queryGroups(sheetId, query, pageSize, offset);
    }

    private LinkedHashMap<SectionUserBill, List<UserBill>> queryGroups(long sheetId, Query query, int pageSize, int offset) {
        LinkedHashMap<SectionUserBill, List<UserBill>> groups = new LinkedHashMap<>();
        int skip = Math.max(offset, 0);
        Cursor cursor = db().rawQuery("SELECT " + BILL_COLUMNS + BILL_FROM + query.where() + BILL_ORDER, query.args());
        try {
            int timeColumn = cursor.getColumnIndexOrThrow("cash_time");
            String day = null;
            int group = -1;
            List<UserBill> bills = null;
            while (cursor.moveToNext()) {
                String billDay = DateUtils.format(cursor.getLong(timeColumn), DAY_PATTERN);
                if (!billDay.equals(day)) {
                    day = billDay;
                    group++;
                    if (pageSize > 0 && group >= skip + pageSize) {
                        break;
                    }
                    if (group >= skip) {
                        bills = new ArrayList<>();
                        groups.put(new SectionUserBill(day, sheetId, bills), bills);
                    } else {
                        bills = null;
                    }
                }
                if (bills != null) {
                    bills.add(readBill(cursor));
                }
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    // ############################### sums ###############################

    /**
     * The sum of the current sheet's expenses or incomes between two times (both inclusive);
     * reimbursed expenses are left out.
     *
     * @param childId sheet child; 0 for the whole current sheet
     * @param min     first millisecond; 0 for no lower bound
     * @param max     last millisecond; 0 for no upper bound
     */
    public double sumCash(long childId, long min, long max, boolean expense) {
        return sum(directionQuery(AppState.getInstance().getCurrentSheetId(), childId, min, max, expense));
    }

    /**
     * The sum of all expenses or incomes of a sheet; reimbursed expenses are left out.
     *
     * @param sheetId the sheet
     * @param childId sheet child; 0 for the whole sheet
     */
    public double sumSheetCash(long sheetId, long childId, boolean expense) {
        return sum(directionQuery(sheetId, childId, 0L, 0L, expense));
    }

    private double sum(Query query) {
        Cursor cursor = db().rawQuery("SELECT TOTAL(b.cash)" + BILL_FROM + query.where(), query.args());
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ############################### one bill ###############################

    /**
     * Stores a new bill and sets its id. Missing values are filled in: the current sheet, the
     * signed-in user (0 when logged out), the current time, direction 0, cash 0, not reimbursable.
     * A bill that already has an id (e.g. from the server) keeps it.
     *
     * @return the new row id, or -1 when it could not be stored
     */
    public long insert(UserBillDb bill) {
        if (bill.getUser_sheet_id() == null) {
            bill.setUser_sheet_id(AppState.getInstance().getCurrentSheetId());
        }
        if (bill.getUid() == null) {
            bill.setUid(UserSession.getInstance().getUserId());
        }
        if (bill.getCash_time() == null) {
            bill.setCash_time(DateUtils.getCurrentTime(true));
        }
        ContentValues values = toValues(bill);
        if (bill.getId() != null && bill.getId() > 0) {
            values.put("id", bill.getId());
        }
        long id = db().insert(DbOpenHelper.T_USER_BILL, null, values);
        if (id != -1) {
            bill.setId(id);
        }
        return id;
    }

    /**
     * Stores every field of a bill over the row of the same id.
     *
     * @return true when the row existed and was changed
     */
    public boolean update(UserBillDb bill) {
        if (bill.getId() == null) {
            return false;
        }
        ContentValues values = toValues(bill);
        return db().update(DbOpenHelper.T_USER_BILL, values, "id = ?", new String[]{String.valueOf(bill.getId())}) > 0;
    }

    /**
     * Deletes one bill.
     *
     * @return true when the bill existed
     */
    public boolean delete(long billId) {
        return db().delete(DbOpenHelper.T_USER_BILL, "id = ?", new String[]{String.valueOf(billId)}) > 0;
    }

    /**
     * Deletes the bills of a sheet child (a trip, an investment, a borrowing record).
     *
     * @return the number of bills deleted
     */
    public int deleteByChildId(long childId) {
        return db().delete(DbOpenHelper.T_USER_BILL, "user_sheet_child_id = ?", new String[]{String.valueOf(childId)});
    }

    /**
     * Exception bills are bills whose sending to the server ended in error (sync status 9, which
     * HomePresenter also sets back to 1 before it sends a bill again). Sets them all back to 1, to
     * be sent again.
     *
     * @return the number of bills set back
     */
    public int checkExceptionBill() {
        ContentValues values = new ContentValues();
        values.put("syncstatus", SYNC_PENDING);
        return db().update(DbOpenHelper.T_USER_BILL, values, "syncstatus = ?", new String[]{String.valueOf(SYNC_ERROR)});
    }

    /**
     * One bill of any sheet by its id, or null when there is none.
     */
    public UserBill queryById(long billId) {
        Cursor cursor = db().rawQuery("SELECT " + BILL_COLUMNS + BILL_FROM + " WHERE b.id = ?",
                new String[]{String.valueOf(billId)});
        try {
            return cursor.moveToFirst() ? readBill(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    // ############################### helpers ###############################

    private static SQLiteDatabase db() {
        return DbOpenHelper.getInstance().getWritableDatabase();
    }

    private static Query directionQuery(long sheetId, long childId, long start, long end, boolean expense) {
        Query query = new Query();
        query.sheet(sheetId, childId);
        query.time(start, end);
        query.add("b.direction = ?", expense ? 0 : 1);
        if (expense) {
            query.add(NOT_REIMBURSED);
        }
        return query;
    }

    private static ContentValues toValues(UserBillDb bill) {
        ContentValues values = new ContentValues();
        values.put("uid", orZero(bill.getUid()));
        values.put("user_sheet_id", orZero(bill.getUser_sheet_id()));
        values.put("user_sheet_child_id", orZero(bill.getUser_sheet_child_id()));
        values.put("catelog1", bill.getCatelog1());
        values.put("direction", bill.getDirection() == null ? 0 : bill.getDirection().intValue());
        values.put("cash", bill.getCash() == null ? 0.0 : bill.getCash());
        values.put("ammount", bill.getAmmount());
        values.put("currency", bill.getCurrency());
        values.put("cash_time", orZero(bill.getCash_time()));
        values.put("content", bill.getContent());
        values.put("remark", bill.getRemark());
        values.put("pic", bill.getPic());
        values.put("baoxiao_allow", bill.getBaoxiao_allow() == null ? 0 : bill.getBaoxiao_allow().intValue());
        values.put("baoxiao_had", bill.getBaoxiao_had() == null ? 0 : bill.getBaoxiao_had().intValue());
        values.put("syncstatus", bill.getSyncstatus() == null ? 0 : bill.getSyncstatus());
        values.put("is_example", bill.isExample() ? 1 : 0);
        values.put("is_child_sheet_example", bill.isChildShhetExample() ? 1 : 0);
        return values;
    }

    private static long orZero(Long value) {
        return value == null ? 0L : value;
    }

    private static UserBill readBill(Cursor cursor) {
        UserBill bill = new UserBill();
        bill.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        bill.setUid(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
        bill.setUser_sheet_id(cursor.getLong(cursor.getColumnIndexOrThrow("user_sheet_id")));
        bill.setUser_sheet_child_id(cursor.getLong(cursor.getColumnIndexOrThrow("user_sheet_child_id")));
        int catalog = cursor.getColumnIndexOrThrow("catelog1");
        bill.setCatelog1(cursor.isNull(catalog) ? null : cursor.getLong(catalog));
        bill.setDirection(cursor.getShort(cursor.getColumnIndexOrThrow("direction")));
        bill.setCash(cursor.getDouble(cursor.getColumnIndexOrThrow("cash")));
        int amount = cursor.getColumnIndexOrThrow("ammount");
        bill.setAmmount(cursor.isNull(amount) ? null : cursor.getDouble(amount));
        bill.setCurrency(cursor.getString(cursor.getColumnIndexOrThrow("currency")));
        bill.setCash_time(cursor.getLong(cursor.getColumnIndexOrThrow("cash_time")));
        bill.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        bill.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
        bill.setPic(cursor.getString(cursor.getColumnIndexOrThrow("pic")));
        bill.setBaoxiao_allow(cursor.getShort(cursor.getColumnIndexOrThrow("baoxiao_allow")));
        bill.setBaoxiao_had(cursor.getShort(cursor.getColumnIndexOrThrow("baoxiao_had")));
        bill.setSyncstatus(cursor.getInt(cursor.getColumnIndexOrThrow("syncstatus")));
        bill.setExample(cursor.getInt(cursor.getColumnIndexOrThrow("is_example")) == 1);
        bill.setChildShhetExample(cursor.getInt(cursor.getColumnIndexOrThrow("is_child_sheet_example")) == 1);
        return bill;
    }

    /** A LIKE pattern part that matches the text literally (escape character '\'). */
    private static String escapeLike(String text) {
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * A WHERE clause over the bill alias b (and the category alias c) whose values are all
     * parameters.
     */
    private static class Query {
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<>();

        void add(String condition, Object... values) {
            where.append(where.length() == 0 ? " WHERE " : " AND ").append(condition);
            for (Object value : values) {
                args.add(String.valueOf(value));
            }
        }

        void sheet(long sheetId, long childId) {
            add("b.user_sheet_id = ?", sheetId);
            if (childId > 0) {
                add("b.user_sheet_child_id = ?", childId);
            }
        }

        void time(long start, long end) {
            if (start > 0) {
                add("b.cash_time >= ?", start);
            }
            if (end > 0) {
                add("b.cash_time <= ?", end);
            }
        }

        String where() {
            return where.toString();
        }

        String[] args() {
            return args.toArray(new String[0]);
        }
    }
}
