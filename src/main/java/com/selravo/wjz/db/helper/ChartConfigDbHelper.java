package com.selravo.wjz.db.helper;

import android.database.Cursor;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.mvp.AppState;

/**
 * Which charts the bill list of a sheet shows (table chart_config): keys joined by "|", 1 income
 * pie, 2 expense pie, 11 income line, 12 expense line; "0" or none for no charts. One small read,
 * which the home page does on the main thread.
 */
public class ChartConfigDbHelper {

    private static final ChartConfigDbHelper INSTANCE = new ChartConfigDbHelper();

    private ChartConfigDbHelper() {
    }

    public static ChartConfigDbHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The chart keys of the current sheet, e.g. "2|1|12|11". A sheet child without its own keys
     * uses the sheet's.
     *
     * @param childId sheet child; 0 for the sheet itself
     * @return the keys, or null when none are stored
     */
    public String queryChartKeys(long childId) {
        long sheetId = AppState.getInstance().getCurrentSheetId();
        String keys = query(sheetId, childId);
        if (keys == null && childId != 0L) {
            keys = query(sheetId, 0L);
        }
        return keys;
    }

    private String query(long sheetId, long childId) {
        Cursor cursor = DbOpenHelper.getInstance().getReadableDatabase().query(DbOpenHelper.T_CHART_CONFIG,
                new String[]{"chart_keys"}, "user_sheet_id = ? AND user_sheet_child_id = ?",
                new String[]{String.valueOf(sheetId), String.valueOf(childId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
