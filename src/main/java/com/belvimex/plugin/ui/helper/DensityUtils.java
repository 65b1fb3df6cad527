package com.belvimex.plugin.ui.helper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 屏幕密度适配工具
 */
public final class DensityUtils {

    /**
     * Draws the view's bitmap background, set from resId, at the display's density.
     */
    public static void adaptToDensity(View view, int resId) {
        Drawable background = view.getBackground();
        if (background instanceof BitmapDrawable) {
            ((BitmapDrawable) background).setTargetDensity(view.getResources().getDisplayMetrics());
        }
    }

    /** dp to pixels at the display's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
