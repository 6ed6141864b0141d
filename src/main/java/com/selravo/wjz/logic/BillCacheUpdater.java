package com.selravo.wjz.logic;

import com.selravo.wjz.db.DbCache;

/**
 * Drops what the data layer keeps in memory (sheets, templates, categories, currency symbols:
 * DbCache), so the next read comes from the database. Call it after a sheet, category or bill has
 * been changed elsewhere.
 */
public class BillCacheUpdater {

    private static final BillCacheUpdater INSTANCE = new BillCacheUpdater();

    private BillCacheUpdater() {
    }

    public static BillCacheUpdater getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        DbCache.clear();
    }
}
