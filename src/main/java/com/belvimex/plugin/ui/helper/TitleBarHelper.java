/*
 * Wires up a title bar found by view ids in an activity. It sets the title text and color, shows a
 * right-side icon or text button, and routes clicks to a TitleBarCallback. The static textColor is
 * read on each call, so it must be assigned before setup. Without a callback, the back button
 * finishes the activity and the right button does nothing.
 */
package com.belvimex.plugin.ui.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleBarHelper {

    /**
     * 设置标题栏右边有icon ,并设置回调函数
     *
     * @param activity     Activity
     * @param backId       返回键id
     * @param titleId      标题id
     * @param titleName    标题字样
     * @param rightId      右边字段id
     * @param drawableRes  icon图片
     * @param callback     回调函数
     */
    public static void setupTitleBarIconRight(final Activity activity, int backId, int titleId,
                                              String titleName, int rightId, int drawableRes,
                                              final TitleBarCallback callback) {

        // backId must name an ImageView, and so must rightId in this variant, because both are
        // cast directly.
        final ImageView btBack = (ImageView) activity.findViewById(backId);
        final ImageView btRight = (ImageView) activity.findViewById(rightId);
        // The right button is made visible even if the layout hides it.
        btRight.setVisibility(View.VISIBLE);
        if (btRight instanceof ImageView) {
            btRight.setImageResource(drawableRes);
        }

        // With a callback the back action is fully delegated; the default onBackClick still
        // finishes the activity.
        btBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (callback == null) {
                    activity.finish();
                } else {
                    callback.onBackClick(activity);
                }
            }
        });
        btRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A right click without a callback is ignored.
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
        ((TextView) activity.findViewById(titleId)).setText(titleName);
        ((TextView) activity.findViewById(titleId)).setTextColor(textColor);
    }

    /**
     * 设置标题栏右边有文字，并设置回调函数
     *
     * @param activity  Activity
     * @param backId    返回键id
     * @param titleId   标题id
     * @param titleName 标题字符串
     * @param rightId   右边字段id
     * @param txt       字段
     * @param callback  回调函数
     */
    public static void setupTitleBarTextRight(final Activity activity, int backId, int titleId,
                                              String titleName, int rightId, String txt,
                                              final TitleBarCallback callback) {
        final ImageView btBack = (ImageView) activity.findViewById(backId);
        // Here the right view may be any View; text and size are applied only when it is a
        // TextView.
        final View btRight = activity.findViewById(rightId);
        btRight.setVisibility(View.VISIBLE);
        if (btRight instanceof TextView) {
            ((TextView) btRight).setText(txt);
            if (!TextUtils.isEmpty(txt)) {
                // Longer labels get the smaller size: a 2-character label uses 16 dip and a
                // 4-character one 14 dip; empty or null text leaves the size unchanged.
                if (txt.length() >= 3) {
                    ((TextView) btRight).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    ((TextView) btRight).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }
        }
        btBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (callback == null) {
                    activity.finish();
                } else {
                    callback.onBackClick(activity);
                }
            }
        });
        btRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
        ((TextView) activity.findViewById(titleId)).setText(titleName);
        ((TextView) activity.findViewById(titleId)).setTextColor(textColor);
    }

    /**
     * 标题栏按键回调
     */
    public static class TitleBarCallback {
        /**
         * 按返回键,点击返回键的同时先完成一些操作,再将Activity销毁
         */
        protected void onBackClick(Activity activity) {
            // Default back action; subclasses override onBackClick or onRightClick to add work and
            // call finish themselves when needed.
            activity.finish();
        }

        /**
         * 按右边键,点击后事件
         */
        protected void onRightClick() {
        }
    }

    /**
     * 字体颜色
     */
    public static int textColor;
}
