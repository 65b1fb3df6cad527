/*
 * Turns a request result into the text to show: codes 1102 and 1103 give an empty string, and
 * other results use the server message or a fixed network-error text when that message is blank.
 */
package com.belvimex.plugin.ui.helper;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 错误提示帮助类
 *
 */
public final class ErrorMessageHelper {

    /**
     * 根据返回结果，获取提示
     *
     * @param request 返回结果
     * @return 错误提示
     */
    public static String getErrorMessage(RequestResult request) {
        String msg = "";
        if (request.getResultCode().getCode() == 1103 ||
                request.getResultCode().getCode() == 1102) {
            msg = "";
        } else {
            msg = request.getMsg();
            if (!CheckUtil.isNotBlank(msg)) {
                msg = "网络错误";
            }
        }
        return msg;
    }
}
