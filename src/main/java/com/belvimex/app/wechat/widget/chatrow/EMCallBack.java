/*
 * Callback contract for an operation that reports success, failure with a code and message, or
 * progress.
 */
package com.belvimex.app.wechat.widget.chatrow;

/**
 * 状态回调接口类
 *
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
