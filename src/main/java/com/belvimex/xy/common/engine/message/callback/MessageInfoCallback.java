/*
 * Receives the details of a single message, fetched by id and wrapped in a RequestContentResult.
 */
package com.belvimex.xy.common.engine.message.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;

/**
 * 拉取消息任务回调
 */
public interface MessageInfoCallback {
    void onResult(RequestContentResult<MessageInfo> result);
}
