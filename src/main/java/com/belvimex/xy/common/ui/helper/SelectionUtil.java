/*
 * Picks one of two doubles from a DoublePair by a type flag, where TYPE_FIRST is 1 and TYPE_SECOND
 * is 0.
 */
package com.belvimex.xy.common.ui.helper;

/**
 * 选择工具
 */
public final class SelectionUtil {


    /**
     * The fields are package-private, so values are read only through the select methods or inside
     * this package.
     */
    public static final class DoublePair {

        double first;

        double second;

        public static DoublePair of(double first, double second) {
            DoublePair pair = new DoublePair();
            pair.first = first;
            pair.second = second;
            return pair;
        }

    }

    public static int TYPE_FIRST = 1;

    public static int TYPE_SECOND = 0;

    public static double selectByFirstType(int type, DoublePair pair) {
        // Type 1 gives first and any other value gives second; type 0 gives second.
        return type == SelectionUtil.TYPE_FIRST ? pair.first : pair.second;
    }

    public static double selectBySecondType(int type, DoublePair pair) {
        // This mapping is the reverse: type 0 gives first and any other value gives second, so
        // selectBySecondType(0, pair) equals selectByFirstType(1, pair).
        return type == TYPE_SECOND ? pair.first : pair.second;
    }
}
