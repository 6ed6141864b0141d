package com.selravo.wjz.utils;

/**
 * Null-safe text checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a text of at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
