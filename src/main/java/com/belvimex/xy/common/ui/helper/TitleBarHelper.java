/*
 * Binds this module's title-bar view ids (back, title, right image or right text) to the plugin
 * TitleBarHelper, so callers pass only the title, the right-side content and the callback.
 */
package com.belvimex.xy.common.ui.helper;

import android.app.Activity;

import com.belvimex.xy.common.R;

/**
 * 标题栏辅助类
 */
public final class TitleBarHelper {

    public static void setupTitleWithRightImage(Activity activity, String title, int rightImageId,
            com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback titleBarCallback) {
        // The activity's layout must contain the back, common_title_name and
        // common_title_right_image_view ids.
        com.belvimex.plugin.ui.helper.TitleBarHelper.setupTitleBarIconRight(activity, R.id.back, R.id.common_title_name, title,
                R.id.common_title_right_image_view, rightImageId, titleBarCallback);
    }

    public static void setupTitleWithRightText(Activity activity, String title, String rightText,
            com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback titleBarCallback) {
        // The text variant uses common_title_right_view instead of the right image view.
        com.belvimex.plugin.ui.helper.TitleBarHelper.setupTitleBarTextRight(activity, R.id.back, R.id.common_title_name, title,
                R.id.common_title_right_view, rightText, titleBarCallback);
    }
}
