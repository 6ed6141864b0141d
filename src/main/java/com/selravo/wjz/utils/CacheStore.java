package com.selravo.wjz.utils;

import com.selravo.wjz.activity.MyApplication;

/**
 * Small values kept between runs in the preference file "cache_store": the id of the current
 * sheet (book), which AppState reads.
 */
public final class CacheStore {

    private static final String PREF_NAME = "cache_store";
    private static final String KEY_BOOK_ID = "book_id";

    private CacheStore() {
    }

    /** Keeps the id of the current sheet. */
    public static void setBookId(long bookId) {
        store().putLong(KEY_BOOK_ID, bookId);
    }

    /** The id of the current sheet; 0 when none was kept. */
    public static long getBookId() {
        return store().getLong(KEY_BOOK_ID, 0L);
    }

    private static PreferenceStore store() {
        return new PreferenceStore(MyApplication.getAppContext(), PREF_NAME);
    }
}
