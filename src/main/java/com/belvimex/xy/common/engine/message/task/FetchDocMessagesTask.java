/*
 * Runs the doctor message overview fetch when the pool executes it: run calls
 * DoctorMessageApi.getMessageList and passes its typed result straight to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForDoc;
import com.belvimex.xy.common.engine.message.callback.MessageDocCallback;
import com.belvimex.xy.common.engine.message.doctor.DoctorMessageApi;

/**
 * 拉取消息概况任务
 */
public final class FetchDocMessagesTask implements PoolTask {

    private MessageDocCallback callback;

    public FetchDocMessagesTask(MessageDocCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A new DoctorMessageApi is created on each run, so no API object is shared between tasks.
        RequestContentResult<MessageGeneralForDoc> requestResult = new DoctorMessageApi().getMessageList();
        callback.onResult(requestResult);
    }
}
