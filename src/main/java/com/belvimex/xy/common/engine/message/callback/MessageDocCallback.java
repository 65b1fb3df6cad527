/*
 * Receives the doctor message overview, wrapped in a RequestContentResult, once the overview fetch
 * task has run.
 */
package com.belvimex.xy.common.engine.message.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForDoc;

/**
 * 拉取消息概况回调
 */
public interface MessageDocCallback {
    void onResult(RequestContentResult<MessageGeneralForDoc> result);
}
