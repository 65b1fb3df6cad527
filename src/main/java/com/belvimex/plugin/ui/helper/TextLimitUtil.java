package com.belvimex.plugin.ui.helper;

import android.content.Context;

/**
 * 文字及尺寸工具
 */
public final class TextLimitUtil {

    /**
     * Converts dip to pixels for the context's display density, rounded.
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 gives 28.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The system's status bar height in pixels, or 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a name it cannot find, so only positive ids are looked up.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** The screen's size in pixels, as the launch screen reads it from the display. */
    public static final class ScreenSize {
        /**
         * Both stay 0 until the launch screen sets them.
         */
        public static int width;
        public static int height;
    }
}
