package com.belvimex.plugin.ui.helper;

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
}
