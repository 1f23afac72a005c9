package com.drarino.gm.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on doubles through BigDecimal. */
public class CalcUtils {

    private CalcUtils() {
    }

    /**
     * Multiplies through BigDecimal built from each value's decimal string, so 0.1 * 3 gives 0.3
     * rather than 0.30000000000000004.
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Multiplies exactly, then sets the result to scale decimals with roundingMode, e.g. 333 x
     * 0.0123 = 4.0959 becomes 4.09 with scale 2 and RoundingMode.DOWN.
     */
    public static double multiply(double v1, double v2, int scale, RoundingMode roundingMode) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).setScale(scale, roundingMode).doubleValue();
    }
}
