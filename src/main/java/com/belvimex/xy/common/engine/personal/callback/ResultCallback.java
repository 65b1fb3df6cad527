/*
 * Single-method callback that hands a RequestResult back to the caller.
 */
package com.belvimex.xy.common.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 请求结果回调
 */
public interface ResultCallback {
    void onResult(RequestResult result);
}
