package com.selravo.wjz.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Money as text: two decimals, no grouping ("12.50").
 */
public final class MoneyFormatUtils {

    private MoneyFormatUtils() {
    }

    /** The amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String format(double money) {
        return String.format(Locale.US, "%.2f", round(money));
    }

    /** The amount rounded half up to two decimals, e.g. 12.345 gives 12.35. */
    public static double round(double money) {
        if (Double.isNaN(money) || Double.isInfinite(money)) {
            return money;
        }
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount with two decimals, as {@link #format(double)}. */
    public static String formatMoney(double money) {
        return format(money);
    }

    /** The amount text with two decimals; "0.00" for text that is no number. */
    public static String formatMoney(String money) {
        try {
            return format(Double.parseDouble(money));
        } catch (RuntimeException e) {
            return format(0);
        }
    }

    /** The number text without trailing zeros after the point, e.g. "12.50" gives "12.5", "3.00" gives "3". */
    public static String trimZeros(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        String trimmed = number.replaceAll("0+$", "");
        return trimmed.endsWith(".") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    /** The amount rounded half up to the given number of decimals. */
    public static double round(double money, int scale) {
        if (Double.isNaN(money) || Double.isInfinite(money)) {
            return money;
        }
        return BigDecimal.valueOf(money).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount with at most two decimals and no trailing zeros, e.g. 12.5 gives "12.5". */
    public static String formatDecimal(double money) {
        return trimZeros(format(money));
    }

    /** As {@link #formatDecimal(double)}. */
    public static String formatAmount(double money) {
        return formatDecimal(money);
    }
}
