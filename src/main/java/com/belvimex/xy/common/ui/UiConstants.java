/*
 * Holds one mutable process-wide static int, mode, which starts at zero.
 */
package com.belvimex.xy.common.ui;

public final class UiConstants {

    public static int mode;
}
