package com.belvimex.plugin.engine.util;

/**
 * Math tool class.
 */

public final class MathUtil {

    /**
     * Calculate the sum of an array of numbers.
     */
    public static double sum(double[] array) {
        // Null and empty both give 0. Plain summation, so rounding errors accumulate.
        if (array == null || array.length == 0)
            return 0;
        double sum = 0;
        for (double num : array) {
            sum += num;
        }
        return sum;
    }
}
