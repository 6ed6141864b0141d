package com.selravo.wjz.utils;

import com.selravo.wjz.activity.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device's time zone: month keys "yyyyMM", month and year bounds, and
 * formatting/parsing with a pattern.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Preference key of how far the server's clock is ahead of this device's, in ms. */
    private static final String KEY_SERVER_OFFSET = "server_time_offset";

    /**
     * The current time by the server's clock: this device's, moved by the difference the last
     * {@link #syncServerTime(long)} found.
     *
     * @param millis true for milliseconds, false for seconds
     */
    public static long getCurrentTime(boolean millis) {
        long now = System.currentTimeMillis() + serverOffset();
        return millis ? now : now / 1000L;
    }

    /**
     * Keeps how far the server's clock (serverTime, in ms) is from this device's, for
     * {@link #getCurrentTime(boolean)}.
     */
    public static void syncServerTime(long serverTime) {
        new PreferenceStore(MyApplication.getAppContext()).putLong(KEY_SERVER_OFFSET, serverTime - System.currentTimeMillis());
    }

    private static long serverOffset() {
        return new PreferenceStore(MyApplication.getAppContext()).getLong(KEY_SERVER_OFFSET, 0L);
    }

    /** The month of the time as "yyyyMM", e.g. "202012". */
    public static String getMonthKey(long timeMillis) {
        return format(timeMillis, "yyyyMM");
    }

    /** The month key of the month that is months after (negative: before) the month of the time. */
    public static String shiftMonthKey(long timeMillis, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return getMonthKey(calendar.getTimeInMillis());
    }

    /** The text read with the pattern, in millis; 0 when the text is empty or does not match. */
    public static long parse(String text, String pattern) {
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(pattern)) {
            return 0L;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(text).getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return 0L;
        }
    }

    /** The time written with the pattern, e.g. format(t, "yyyy年M月d日"). */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /** As {@link #format(long, String)}; "" for a null time. */
    public static String format(Long timeMillis, String pattern) {
        return timeMillis == null ? "" : format(timeMillis.longValue(), pattern);
    }

    /** 1 January 00:00:00.000 of the year. */
    public static Date getYearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar.getTime();
    }

    /** 31 December 23:59:59.999 of the year. */
    public static Date getYearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year + 1, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /** The first millisecond of the month of the time; a time of 0 or less means now. */
    public static long getMonthStart(long timeMillis) {
        Calendar calendar = monthOf(timeMillis);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the month of the time; a time of 0 or less means now. */
    public static long getMonthEnd(long timeMillis) {
        Calendar calendar = monthOf(timeMillis);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTimeInMillis();
    }

    private static Calendar monthOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis > 0 ? timeMillis : System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The date text in another pattern, e.g. ("201805", "yyyyMM", "MM月") gives "05月"; "" if unreadable. */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
            from.setLenient(false);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(from.parse(text));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** A month title without its leading zero, e.g. "05月" gives "5月". */
    public static String formatMonthText(String monthText) {
        if (monthText != null && monthText.length() > 1 && monthText.charAt(0) == '0') {
            return monthText.substring(1);
        }
        return monthText;
    }

    /** The first millisecond of the month key "yyyyMM" (0 if unreadable). */
    public static long getMonthTime(String monthKey) {
        return parse(monthKey, "yyyyMM");
    }
}
