package com.selravo.wjz.db;

import android.content.Context;

import com.selravo.wjz.activity.MyApplication;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The only cache of the data layer: rows that are read on every list row (the current sheet, its
 * template, categories, currency symbols), keyed by a text such as "sheet:1". It is dropped by
 * BillCacheUpdater.refresh(), and when the application changes (a new test), since the database
 * it came from is another one then.
 */
public final class DbCache {

    private static final ConcurrentHashMap<String, Object> VALUES = new ConcurrentHashMap<>();
    private static Context owner;

    private DbCache() {
    }

    /** The value kept under the key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        checkOwner();
        return (T) VALUES.get(key);
    }

    /** Keeps the value under the key; a null value removes the key. */
    public static void put(String key, Object value) {
        checkOwner();
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    /** Drops every kept value. */
    public static void clear() {
        VALUES.clear();
    }

    private static synchronized void checkOwner() {
        Context context = MyApplication.getAppContext();
        if (context != owner) {
            VALUES.clear();
            owner = context;
        }
    }
}
