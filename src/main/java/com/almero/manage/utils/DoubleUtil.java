package com.almero.manage.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic through BigDecimal, so sums such as 0.1 + 0.2 stay exact.
 */
public final class DoubleUtil {

    private DoubleUtil() {
    }

    public static double sum(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatTwo(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Money for display: two decimals, never in exponent form.
     */
    public static String decimalToString(double v) {
        return formatTwo(v);
    }
}
