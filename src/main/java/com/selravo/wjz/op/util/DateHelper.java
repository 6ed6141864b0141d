package com.selravo.wjz.op.util;

import java.util.Calendar;

/**
 * Date checks of the operation pages.
 */
public class DateHelper {

    /** Whether the time (ms) lies in the current year. */
    public static boolean isCurrentYear(long timeMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        return time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
