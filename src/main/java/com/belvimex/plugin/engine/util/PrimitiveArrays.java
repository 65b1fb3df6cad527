package com.belvimex.plugin.engine.util;

/**
 * This class provides basic operations on arrays of primitive types, such as int, double,...
 */

public final class PrimitiveArrays {

    //Convert double[] to Double[]
    public static Double[] boxDoubles(double[] array) {
        // null stays null; an empty array gives an empty Double[].
        if (array == null)
            return null;
        Double[] result = new Double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
