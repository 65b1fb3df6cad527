package com.belvimex.plugin.ui.helper;

import android.util.TypedValue;
import android.graphics.Paint;
import android.content.res.Resources;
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

    /** A size in the given TypedValue unit (1 dip, 2 sp) in pixels at the display's density. */
    public static int toPixels(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    /** The width in pixels of the text drawn at the given text size. */
    public static int measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text == null ? "" : text);
    }

    /** The text's width, capped by the screen width less the space reserved beside it. */
    public static int limitWidth(int screenWidth, int textWidth, int reservedWidth) {
        return Math.min(textWidth, screenWidth - reservedWidth);
    }
}
