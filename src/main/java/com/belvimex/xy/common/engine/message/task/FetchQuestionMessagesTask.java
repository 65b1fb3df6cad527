/*
 * Fetches question messages through DoctorMessageApi.getAskingList using the stored category, page
 * size and timestamp, then forwards the list result unchanged to the callback on the thread
 * running the task.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.callback.QuestionMessagesCallback;
import com.belvimex.xy.common.engine.message.doctor.DoctorMessageApi;

import java.util.List;

/**
 * 拉取问诊消息任务
 */
public final class FetchQuestionMessagesTask implements PoolTask {

    /**
     * Filled from the state argument of MessageManager.fetchQuestionMessages.
     */
    private int category;
    /**
     * Always 20 when created by MessageManager, whatever page value its caller passed.
     */
    private int pageSize;
    /**
     * Passed through to the API as given; no conversion happens here.
     */
    private double timestamp;
    private QuestionMessagesCallback callback;


    public FetchQuestionMessagesTask(int category, int pageSize, double timestamp, QuestionMessagesCallback callback) {
        this.category = category;
        this.pageSize = pageSize;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<List<QuestionMessageBean>> requestResult = new DoctorMessageApi().getAskingList(category, pageSize, timestamp);
        callback.onResult(requestResult);
    }
}
