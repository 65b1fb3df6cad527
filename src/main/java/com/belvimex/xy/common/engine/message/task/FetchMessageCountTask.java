/*
 * Fetches the message count through DoctorMessageApi.getMessageCount when the pool runs the task,
 * and forwards the result unchanged to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.callback.MessageCountCallback;
import com.belvimex.xy.common.engine.message.doctor.DoctorMessageApi;

/**
 * 拉取消息数量任务
 */
public final class FetchMessageCountTask implements PoolTask {

    private MessageCountCallback callback;

    public FetchMessageCountTask(MessageCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<MessageCount> requestResult = new DoctorMessageApi().getMessageCount();
        // The callback is invoked on the thread executing run, not on the thread that queued the
        // task.
        callback.onResult(requestResult);
    }
}
