/*
 * Receives a list of question messages, wrapped in a RequestContentResult, from the
 * question-message fetch task.
 */
package com.belvimex.xy.common.engine.message.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;

import java.util.List;

/**
 * 获取问答消息回调接口
 */
public interface QuestionMessagesCallback {

    void onResult(RequestContentResult<List<QuestionMessageBean>> result);

}
