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
}
