package com.selravo.wjz.logic;

import android.database.Cursor;

import com.selravo.wjz.R;
import com.selravo.wjz.db.DbCache;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill rules the lists use: a bill's category, whether a currency is the base currency, and the
 * icon of a category. Categories are read once and kept until BillCacheUpdater.refresh().
 */
public final class BillLogic {

    private BillLogic() {
    }

    /**
     * The category of a sheet.
     *
     * @return the category, or null when the sheet has no category of that id
     */
    public static UserSheetCatalogDb getCatalog(long sheetId, long catalogId) {
        String key = "catalog:" + sheetId + ":" + catalogId;
        UserSheetCatalogDb catalog = DbCache.get(key);
        if (catalog != null) {
            return catalog;
        }
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_CATALOG,
                new String[]{"id", "user_sheet_id", "name", "icon_code", "direction"},
                "id = ? AND user_sheet_id = ?", new String[]{String.valueOf(catalogId), String.valueOf(sheetId)},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            catalog = new UserSheetCatalogDb();
            catalog.setId(cursor.getLong(0));
            catalog.setUser_sheet_id(cursor.getLong(1));
            catalog.setName(cursor.getString(2));
            catalog.setIcon_code(cursor.getString(3));
            catalog.setDirection(cursor.getInt(4));
            DbCache.put(key, catalog);
            return catalog;
        } finally {
            cursor.close();
        }
    }

    /**
     * The categories of a sheet for one direction (0 expense, 1 income), in their order.
     */
    public static List<UserSheetCatalogDb> getCatalogs(long sheetId, int direction) {
        List<UserSheetCatalogDb> list = new ArrayList<>();
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_CATALOG,
                new String[]{"id"}, "user_sheet_id = ? AND direction = ?",
                new String[]{String.valueOf(sheetId), String.valueOf(direction)}, null, null, "sort, id");
        try {
            while (cursor.moveToNext()) {
                list.add(getCatalog(sheetId, cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The category a borrowing record names by its bg_image (the category id as text), or null
     * when the text names no category of the sheet.
     */
    public static UserSheetCatalogDb findCatalog(long sheetId, String bgImage) {
        if (StringUtils.isEmpty(bgImage) || !bgImage.matches("\\d+")) {
            return null;
        }
        return getCatalog(sheetId, Long.parseLong(bgImage));
    }

    /** True for an income category (direction 1). */
    public static boolean isIncome(UserSheetCatalogDb catalog) {
        return catalog.getDirection() != null && catalog.getDirection() == 1;
    }

    /**
     * Fills in what a new bill for the detail screen lacks: the signed-in user, the current sheet
     * and the current time.
     */
    public static void prepareBill(VUserBill bill) {
        if (bill.getUid() == null) {
            bill.setUid(UserSession.getInstance().getUserId());
        }
        if (bill.getUser_sheet_id() == null) {
            bill.setUser_sheet_id(AppState.getInstance().getCurrentSheetId());
        }
        if (bill.getCash_time() == null) {
            bill.setCash_time(DateUtils.getCurrentTime(true));
        }
    }

    /** True for an empty currency or the current sheet's base currency (case ignored). */
    public static boolean isBaseCurrency(String currency) {
        return StringUtils.isEmpty(currency) || currency.equalsIgnoreCase(AppState.getInstance().getBaseCurrency());
    }

    /** The drawable of a category icon code; every code shows the unknown-category icon for now. */
    public static int getIconRes(String iconCode) {
        return R.drawable.ic_catelog_unkown;
    }
}
