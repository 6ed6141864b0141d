package com.selravo.wjz.mvp;

import android.database.Cursor;

import com.selravo.wjz.db.DbCache;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.CountryExchangeDbHelper;
import com.selravo.wjz.logic.BillCacheUpdater;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;

/**
 * The app's current state: the current sheet (the id kept by CacheStore, or else the first sheet
 * of the database), its template and base currency, and the signed-in user. Sheets, templates and
 * currency symbols are read once and kept until BillCacheUpdater.refresh().
 */
public class AppState {

    /** The base currency of a sheet that names none. */
    private static final String DEFAULT_CURRENCY = "CNY";

    private static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** The id of the current sheet; 0 when the database has no sheet. */
    public long getCurrentSheetId() {
        long kept = CacheStore.getBookId();
        if (kept > 0 && querySheet(kept) != null) {
            return kept;
        }
        UserSheetDb first = queryFirstSheet();
        return first == null || first.getId() == null ? 0L : first.getId();
    }

    /** The current sheet, or null when the database has no sheet. */
    public UserSheetDb getUserSheet() {
        long sheetId = getCurrentSheetId();
        return sheetId > 0 ? querySheet(sheetId) : null;
    }

    /** The template id of the current sheet (1 is the plain sheet); 0 without a sheet. */
    public long getSheetTemplateId() {
        UserSheetDb sheet = getUserSheet();
        return sheet == null || sheet.getSheet_templete_id() == null ? 0L : sheet.getSheet_templete_id();
    }

    /** The template of the current sheet, or null. */
    public SheetTempleteDb getSheetTemplate() {
        long templateId = getSheetTemplateId();
        if (templateId <= 0) {
            return null;
        }
        String key = "template:" + templateId;
        SheetTempleteDb template = DbCache.get(key);
        if (template == null) {
            Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_SHEET_TEMPLETE,
                    new String[]{"id", "name", "bill_field"}, "id = ?", new String[]{String.valueOf(templateId)},
                    null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    template = new SheetTempleteDb();
                    template.setId(cursor.getLong(0));
                    template.setName(cursor.getString(1));
                    template.setBill_field(cursor.getString(2));
                    DbCache.put(key, template);
                }
            } finally {
                cursor.close();
            }
        }
        return template;
    }

    /**
     * Another user signed in: what was read for the one before is read again.
     */
    public void setUserChanged(boolean changed) {
        if (changed) {
            BillCacheUpdater.getInstance().refresh();
        }
    }

    /** The signed-in user's id; 0 when logged out. */
    public long getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /** The base currency of the current sheet, e.g. "CNY". */
    public String getBaseCurrency() {
        UserSheetDb sheet = getUserSheet();
        return sheet == null || StringUtils.isEmpty(sheet.getCurrency()) ? DEFAULT_CURRENCY : sheet.getCurrency();
    }

    /**
     * The symbol of a currency, e.g. "¥" for "CNY"; an empty code means the base currency, and an
     * unknown code is returned as it is.
     */
    public String getCurrencySymbol(String currency) {
        String code = StringUtils.isEmpty(currency) ? getBaseCurrency() : currency;
        String key = "symbol:" + code;
        String symbol = DbCache.get(key);
        if (symbol == null) {
            CountryExchangeDb exchange = CountryExchangeDbHelper.getInstance().queryByCurrency(code);
            symbol = exchange != null && StringUtils.isNotEmpty(exchange.getSymbol()) ? exchange.getSymbol() : code;
            DbCache.put(key, symbol);
        }
        return symbol;
    }

    private UserSheetDb querySheet(long sheetId) {
        String key = "sheet:" + sheetId;
        UserSheetDb sheet = DbCache.get(key);
        if (sheet == null) {
            sheet = readSheet("id = ?", new String[]{String.valueOf(sheetId)});
            DbCache.put(key, sheet);
        }
        return sheet;
    }

    private UserSheetDb queryFirstSheet() {
        String key = "sheet:first";
        UserSheetDb sheet = DbCache.get(key);
        if (sheet == null) {
            sheet = readSheet(null, null);
            DbCache.put(key, sheet);
        }
        return sheet;
    }

    private static UserSheetDb readSheet(String selection, String[] args) {
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_USER_SHEET,
                new String[]{"id", "uid", "name", "sheet_templete_id", "currency"}, selection, args,
                null, null, "id ASC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserSheetDb sheet = new UserSheetDb();
            sheet.setId(cursor.getLong(0));
            sheet.setUid(cursor.getLong(1));
            sheet.setName(cursor.getString(2));
            sheet.setSheet_templete_id(cursor.getLong(3));
            sheet.setCurrency(cursor.getString(4));
            return sheet;
        } finally {
            cursor.close();
        }
    }

    /** The current sheet child: the app keeps none apart, so 0, the sheet itself. */
    public long getUserSheetChildId() {
        return 0L;
    }
}
