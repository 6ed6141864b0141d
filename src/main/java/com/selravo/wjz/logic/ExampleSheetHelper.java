package com.selravo.wjz.logic;

import android.content.Context;

import com.selravo.wjz.utils.PreferenceStore;

/**
 * Whether a sheet still shows its example bills, kept in the preference file "example_sheet"
 * under "example_sheet_" plus the sheet id (off when never set).
 */
public final class ExampleSheetHelper {

    private static final String PREF_NAME = "example_sheet";
    private static final String KEY_PREFIX = "example_sheet_";

    private ExampleSheetHelper() {
    }

    public static boolean isExampleSheet(Context context, String sheetId) {
        return new PreferenceStore(context, PREF_NAME).getBoolean(KEY_PREFIX + sheetId, false);
    }

    public static void setExampleSheet(Context context, String sheetId, boolean example) {
        new PreferenceStore(context, PREF_NAME).putBoolean(KEY_PREFIX + sheetId, example);
    }
}
