/*
 * Caps a dialog TextView's height to what fits on the screen and lets its text scroll past that
 * cap.
 */
package com.belvimex.plugin.ui.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvimex.plugin.R;

/**
 * 支持滚动的文本工具类
 *
 */
public final class ScrollableTextHelper {

    /**
     * 根据对话框的位置，设置text的位置及textview内容超过高度后的显示
     *
     * @param context context
     * @param view    TextView的view
     */
    public static void setScrollableMaxHeight(Context context, TextView view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Max height is the screen height minus the status bar, a margin of 40 dp in landscape or
        // 100 dp in portrait, and twice dialog_top_title_height. Example: 1920 px screen, 60 px
        // status bar, margin as 300 px, 150 px title gives 1920 - 60 - (300 + 300) = 1260 px.
        int height = wm.getDefaultDisplay().getHeight();
        //横竖屏切换时，view的最大高度需要作出调整
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏，预留的边距较小
            view.setMaxHeight(height - TextLimitUtil.getStatusBarHeight(context) - (TextLimitUtil.dip2px(context, 40f) + ((int) (context.getResources().getDimension(R.dimen.dialog_top_title_height) + context.getResources().getDimension(R.dimen.dialog_top_title_height)))));
        } else {
            view.setMaxHeight(height - TextLimitUtil.getStatusBarHeight(context) - (TextLimitUtil.dip2px(context, 100f) + ((int) (context.getResources().getDimension(R.dimen.dialog_top_title_height) + context.getResources().getDimension(R.dimen.dialog_top_title_height)))));
        }
        view.setMovementMethod(ScrollingMovementMethod.getInstance());      //设置可滚动

    }
}
