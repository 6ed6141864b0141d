// Stand-in for the maker's common library logger (com.lanrovan.lib.common.log, not served):
// writes to Android's Log; debug lines only while DEBUG is on.
package com.lanrovan.lib.common.log;

import android.util.Log;

public final class Logger {

    /** Whether debug lines are written. */
    public static boolean DEBUG = false;

    private Logger() {
    }

    public static void debug(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
