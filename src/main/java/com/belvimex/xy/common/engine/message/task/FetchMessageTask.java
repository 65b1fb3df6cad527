/*
 * Fetches one message's details through DoctorMessageApi.getMessageInfo when the pool runs the
 * task, and forwards the result unchanged to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.engine.message.callback.MessageInfoCallback;
import com.belvimex.xy.common.engine.message.doctor.DoctorMessageApi;

/**
 * 拉取消息详情任务
 */
public final class FetchMessageTask implements PoolTask {

    /**
     * Fixed at construction, so each task instance fetches exactly one message.
     */
    private int messageId;
    private MessageInfoCallback callback;

    public FetchMessageTask(int messageId, MessageInfoCallback callback) {
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<MessageInfo> requestResult = new DoctorMessageApi().getMessageInfo(messageId);
        callback.onResult(requestResult);
    }
}
