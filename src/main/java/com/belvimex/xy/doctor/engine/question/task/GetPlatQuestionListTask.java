/*
 * Pool task that fetches the platform question list for a doctor through
 * QuestionApi.getAllQuestionList and passes the result, success or failure, to the callback.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestionlist;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionListCallback;

import java.util.List;

public final class GetPlatQuestionListTask implements PoolTask {

    private int doctorId;
	private int pageIndex;
	private double lastTime;
	private PlatQuestionListCallback request;

    public GetPlatQuestionListTask(int doctorId, int pageIndex, double lastTime,
            PlatQuestionListCallback request) {
        this.doctorId = doctorId;
		this.pageIndex = pageIndex;
		this.lastTime = lastTime;
		this.request = request;
	}

	@Override
	public final void run() {
        // The API takes lastTime before pageIndex, the reverse of the constructor's order, so keep
        // this call as written when reordering fields or parameters.
        RequestContentResult<List<Getplatquestionlist>> request = new QuestionApi().getAllQuestionList(doctorId, lastTime, pageIndex);
		this.request.onResult(request);
	}
}
