package com.selravo.wjz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.UserSession;

/**
 * The app's local database "wjz.db": sheets, their templates and categories, bills, budgets,
 * chart settings, currencies and budget advices. A new install gets one plain sheet (template 1,
 * base currency CNY) with its expense and income categories and its chart keys, so the app opens
 * on a working page.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "wjz.db";
    public static final int DB_VERSION = 1;

    /** The template of a plain (daily) sheet. */
    public static final long PLAIN_TEMPLATE_ID = 1L;
    /** The template of a travel sheet: its children are trips. */
    public static final long TRAVEL_TEMPLATE_ID = 3L;
    /** The template of an investment sheet: its children are investments. */
    public static final long INVESTMENT_TEMPLATE_ID = 5L;
    /** The template of a borrowing sheet: its children are borrowing records. */
    public static final long BORROWING_TEMPLATE_ID = 7L;
    /**
     * The categories of a borrowing sheet, as the borrowing code counts them: lent out (82 principal
     * lent, 83 interest received, 84 money collected) and borrowed in (85 principal borrowed, 86
     * interest paid, 87 money repaid).
     */
    public static final long CATALOG_LEND = 82L;
    public static final long CATALOG_LEND_INTEREST = 83L;
    public static final long CATALOG_LEND_COLLECT = 84L;
    public static final long CATALOG_BORROW = 85L;
    public static final long CATALOG_BORROW_INTEREST = 86L;
    public static final long CATALOG_BORROW_REPAY = 87L;
    /** The sheet a new install starts with. */
    public static final long DEFAULT_SHEET_ID = 1L;

    public static final String T_USER_SHEET = "user_sheet";
    public static final String T_SHEET_TEMPLETE = "sheet_templete";
    public static final String T_CATALOG = "user_sheet_catalog";
    public static final String T_USER_BILL = "user_bill";
    public static final String T_USER_BUDGET = "user_budget";
    public static final String T_CHART_CONFIG = "chart_config";
    public static final String T_COUNTRY_EXCHANGE = "country_exchange";
    public static final String T_BUDGET_ADVICE = "budget_advice";
    /** The children of sheets: trips, investments and borrowing records. */
    public static final String T_SHEET_CHILD = "user_sheet_child";

    private static DbOpenHelper instance;
    private static Context instanceContext;

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The helper of the running application; a new application (as in tests) gets a new helper.
     */
    public static synchronized DbOpenHelper getInstance() {
        Context context = MyApplication.getAppContext();
        if (context == null) {
            throw new IllegalStateException("MyApplication is not created yet");
        }
        if (instance == null || instanceContext != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new DbOpenHelper(context);
            instanceContext = context;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_SHEET_TEMPLETE + " ("
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "bill_field TEXT)");
        db.execSQL("CREATE TABLE " + T_USER_SHEET + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER NOT NULL DEFAULT 0,"
                + "name TEXT,"
                + "sheet_templete_id INTEGER NOT NULL DEFAULT 1,"
                + "currency TEXT NOT NULL DEFAULT 'CNY')");
        db.execSQL("CREATE TABLE " + T_CATALOG + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_sheet_id INTEGER NOT NULL,"
                + "name TEXT,"
                + "icon_code TEXT,"
                + "direction INTEGER NOT NULL DEFAULT 0,"
                + "sort INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + T_USER_BILL + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER NOT NULL DEFAULT 0,"
                + "user_sheet_id INTEGER NOT NULL,"
                + "user_sheet_child_id INTEGER NOT NULL DEFAULT 0,"
                + "catelog1 INTEGER,"
                + "direction INTEGER NOT NULL DEFAULT 0,"
                + "cash REAL NOT NULL DEFAULT 0,"
                + "ammount REAL,"
                + "currency TEXT,"
                + "cash_time INTEGER NOT NULL,"
                + "content TEXT,"
                + "remark TEXT,"
                + "pic TEXT,"
                + "baoxiao_allow INTEGER NOT NULL DEFAULT 0,"
                + "baoxiao_had INTEGER NOT NULL DEFAULT 0,"
                + "syncstatus INTEGER NOT NULL DEFAULT 0,"
                + "is_example INTEGER NOT NULL DEFAULT 0,"
                + "is_child_sheet_example INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX idx_user_bill_sheet_time ON " + T_USER_BILL + " (user_sheet_id, cash_time)");
        db.execSQL("CREATE TABLE " + T_USER_BUDGET + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_sheet_id INTEGER NOT NULL,"
                + "user_sheet_child_id INTEGER NOT NULL DEFAULT 0,"
                + "month TEXT NOT NULL DEFAULT '',"
                + "budget REAL NOT NULL DEFAULT 0,"
                + "status INTEGER NOT NULL DEFAULT 1,"
                + "UNIQUE (user_sheet_id, user_sheet_child_id, month))");
        db.execSQL("CREATE TABLE " + T_CHART_CONFIG + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_sheet_id INTEGER NOT NULL,"
                + "user_sheet_child_id INTEGER NOT NULL DEFAULT 0,"
                + "chart_keys TEXT,"
                + "UNIQUE (user_sheet_id, user_sheet_child_id))");
        db.execSQL("CREATE TABLE " + T_COUNTRY_EXCHANGE + " ("
                + "currency TEXT PRIMARY KEY,"
                + "currency_name TEXT,"
                + "symbol TEXT,"
                + "country_name TEXT,"
                + "country_code TEXT)");
        db.execSQL("CREATE TABLE " + T_BUDGET_ADVICE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "advice_id INTEGER,"
                + "user_sheet_id TEXT,"
                + "advice_content TEXT,"
                + "img_url TEXT,"
                + "nav_url TEXT,"
                + "closed INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + T_SHEET_CHILD + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_sheet_id INTEGER NOT NULL,"
                + "uid INTEGER NOT NULL DEFAULT 0,"
                + "name TEXT,"
                + "member_name TEXT,"
                + "jieru INTEGER NOT NULL DEFAULT 0,"
                + "finished INTEGER NOT NULL DEFAULT 0,"
                + "bg_image TEXT,"
                + "is_example INTEGER NOT NULL DEFAULT 0,"
                + "create_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX idx_user_sheet_child_sheet ON " + T_SHEET_CHILD + " (user_sheet_id)");
        seed(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the first version of this schema.
    }

    /**
     * The data of a new install: the plain, travel, investment and borrowing templates, one plain
     * sheet owned by the logged-out user (uid 0), its categories, its chart keys and the
     * currencies.
     */
    private static void seed(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("id", PLAIN_TEMPLATE_ID);
        values.put("name", "日常账本");
        values.put("bill_field", "{\"bill2text\":1}");
        db.insertOrThrow(T_SHEET_TEMPLETE, null, values);
        String[][] templates = {
                {String.valueOf(TRAVEL_TEMPLATE_ID), "旅行账本"},
                {String.valueOf(INVESTMENT_TEMPLATE_ID), "投资账本"},
                {String.valueOf(BORROWING_TEMPLATE_ID), "借贷账本"}};
        for (String[] template : templates) {
            values = new ContentValues();
            values.put("id", Long.parseLong(template[0]));
            values.put("name", template[1]);
            values.put("bill_field", "{\"bill2text\":1}");
            db.insertOrThrow(T_SHEET_TEMPLETE, null, values);
        }

        values = new ContentValues();
        values.put("id", DEFAULT_SHEET_ID);
        values.put("uid", 0L);
        values.put("name", "日常账本");
        values.put("sheet_templete_id", PLAIN_TEMPLATE_ID);
        values.put("currency", "CNY");
        db.insertOrThrow(T_USER_SHEET, null, values);

        insertCatalogs(db, DEFAULT_SHEET_ID, EXPENSE_CATALOGS, 0);
        insertCatalogs(db, DEFAULT_SHEET_ID, INCOME_CATALOGS, 1);
        insertChartConfig(db, DEFAULT_SHEET_ID);

        String[][] currencies = {
                {"CNY", "人民币", "¥", "中国", "CN"}, {"USD", "美元", "$", "美国", "US"},
                {"EUR", "欧元", "€", "欧盟", "EU"}, {"JPY", "日元", "JP¥", "日本", "JP"},
                {"HKD", "港币", "HK$", "中国香港", "HK"}, {"GBP", "英镑", "£", "英国", "GB"},
                {"KRW", "韩元", "₩", "韩国", "KR"}, {"TWD", "新台币", "NT$", "中国台湾", "TW"}};
        for (String[] currency : currencies) {
            values = new ContentValues();
            values.put("currency", currency[0]);
            values.put("currency_name", currency[1]);
            values.put("symbol", currency[2]);
            values.put("country_name", currency[3]);
            values.put("country_code", currency[4]);
            db.insertOrThrow(T_COUNTRY_EXCHANGE, null, values);
        }
    }

    private static final String[][] EXPENSE_CATALOGS = {
            {"餐饮", "canyin"}, {"交通", "jiaotong"}, {"购物", "gouwu"}, {"日用", "riyong"},
            {"娱乐", "yule"}, {"住房", "zhufang"}, {"通讯", "tongxun"}, {"医疗", "yiliao"},
            {"教育", "jiaoyu"}, {"其他", "qita"}};
    private static final String[][] INCOME_CATALOGS = {
            {"工资", "gongzi"}, {"奖金", "jiangjin"}, {"理财", "licai"}, {"红包", "hongbao"},
            {"其他", "qitashouru"}};

    /**
     * Adds a sheet of a template for the signed-in user (uid 0 when logged out), base currency CNY,
     * with its categories and chart keys: a borrowing sheet gets the borrowing categories 82-87
     * (catalog ids are the table's key, so one borrowing sheet per database holds them), any other
     * sheet the plain expense and income categories. CacheStore.setBookId(id) makes it current.
     *
     * @return the new sheet's id
     */
    public long createSheet(String name, long templateId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("uid", UserSession.getInstance().getUserId());
            values.put("name", name);
            values.put("sheet_templete_id", templateId);
            values.put("currency", "CNY");
            long sheetId = db.insertOrThrow(T_USER_SHEET, null, values);
            if (templateId == BORROWING_TEMPLATE_ID) {
                Object[][] borrowing = {
                        {CATALOG_LEND, "借出", "jiechu", 0}, {CATALOG_LEND_INTEREST, "利息收入", "lixishouru", 1},
                        {CATALOG_LEND_COLLECT, "收款", "shoukuan", 1}, {CATALOG_BORROW, "借入", "jieru", 1},
                        {CATALOG_BORROW_INTEREST, "利息支出", "lixizhichu", 0}, {CATALOG_BORROW_REPAY, "还款", "huankuan", 0}};
                for (int i = 0; i < borrowing.length; i++) {
                    values = new ContentValues();
                    values.put("id", (Long) borrowing[i][0]);
                    values.put("user_sheet_id", sheetId);
                    values.put("name", (String) borrowing[i][1]);
                    values.put("icon_code", (String) borrowing[i][2]);
                    values.put("direction", (Integer) borrowing[i][3]);
                    values.put("sort", i);
                    db.insertOrThrow(T_CATALOG, null, values);
                }
            } else {
                insertCatalogs(db, sheetId, EXPENSE_CATALOGS, 0);
                insertCatalogs(db, sheetId, INCOME_CATALOGS, 1);
            }
            insertChartConfig(db, sheetId);
            db.setTransactionSuccessful();
            return sheetId;
        } finally {
            db.endTransaction();
        }
    }

    private static void insertChartConfig(SQLiteDatabase db, long sheetId) {
        ContentValues values = new ContentValues();
        values.put("user_sheet_id", sheetId);
        values.put("user_sheet_child_id", 0L);
        values.put("chart_keys", "2|1|12|11");
        db.insertOrThrow(T_CHART_CONFIG, null, values);
    }

    private static void insertCatalogs(SQLiteDatabase db, long sheetId, String[][] catalogs, int direction) {
        for (int i = 0; i < catalogs.length; i++) {
            ContentValues values = new ContentValues();
            values.put("user_sheet_id", sheetId);
            values.put("name", catalogs[i][0]);
            values.put("icon_code", catalogs[i][1]);
            values.put("direction", direction);
            values.put("sort", i);
            db.insertOrThrow(T_CATALOG, null, values);
        }
    }
}
