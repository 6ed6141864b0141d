package com.selravo.wjz.greendao;

/**
 * Holder of the log tag that the database code and its callers write under.
 */
public final class MigrationHelper {

    public static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }
}
