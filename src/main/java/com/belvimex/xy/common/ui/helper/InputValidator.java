/*
 * Shows a toast for an input error code: 1 for empty input, and 2 for input shorter than
 * targetLength characters; any other code shows nothing.
 */
package com.belvimex.xy.common.ui.helper;

import com.belvimex.plugin.ui.base.PluginBaseActivity;

/**
 * 输入验证辅助类
 * <p/>
 */
public final class InputValidator {

    public static void showInputError(int errorCode, int targetLength) {
        if (errorCode == 1) {
            PluginBaseActivity.showToast("输入内容不能为空");
        } else if (errorCode == 2) {
            PluginBaseActivity.showToast("输入内容长度不少于" + targetLength + "个字");
        }
    }
}
