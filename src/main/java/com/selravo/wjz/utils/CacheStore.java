package com.selravo.wjz.utils;

import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;

import java.util.List;

/**
 * Small values kept between runs in the preference file "cache_store": the id of the current
 * sheet (book), which AppState reads; the user's alert list; when a cached server answer was last
 * fetched.
 */
public final class CacheStore {

    private static final String PREF_NAME = "cache_store";
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_ALERT_LIST = "alert_list";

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

    /** Keeps the user's alert list from the server (as JSON). */
    public static void saveAlertList(List<String> alertList) {
        store().putString(KEY_ALERT_LIST, new Gson().toJson(alertList));
    }

    /** When the answer of the path (e.g. "/base/const_list") for the id was fetched; 0 if never. */
    public static long getTime(String path, long id) {
        return store().getLong(path + "#" + id, 0L);
    }

    public static void putTime(String path, long id, long time) {
        store().putLong(path + "#" + id, time);
    }

    private static PreferenceStore store() {
        return new PreferenceStore(MyApplication.getAppContext(), PREF_NAME);
    }
}
