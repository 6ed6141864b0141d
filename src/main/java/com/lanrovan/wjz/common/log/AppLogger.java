package com.lanrovan.wjz.common.log;

import android.util.Log;

/**
 * A logger under one tag: AppLogger.with(tag).debug(format, args).
 */
public class AppLogger {

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger with(String tag) {
        return new AppLogger(tag);
    }

    public void debug(String message, Object... args) {
        // With no args the message is logged as is, so a stray '%' cannot break String.format.
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }
}
