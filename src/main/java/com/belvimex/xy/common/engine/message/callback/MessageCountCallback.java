/*
 * Receives the result of a message-count fetch, wrapped together with its request outcome in a
 * RequestContentResult.
 */
package com.belvimex.xy.common.engine.message.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageCount;

/**
 * 拉取消息数量回调
 */
public interface MessageCountCallback {
    void onResult(RequestContentResult<MessageCount> result);
}
