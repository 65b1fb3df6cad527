/*
 * Pool task that fetches a page of doctors for one platform question through
 * QuestionApi.getPlatQuestionDoctorList with questionId, page and size. It passes the list result
 * to the callback unchecked, so a failed request reaches the callback too.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionDoctorListCallback;

import java.util.List;

public final class GetPlatQuestionDoctorListTask implements PoolTask {

	private int questionId;
	private int page;
	private int size;

    private PlatQuestionDoctorListCallback request;

	public GetPlatQuestionDoctorListTask(int questionId, int page, int size,
            PlatQuestionDoctorListCallback request) {
		this.questionId = questionId;
		this.page = page;
		this.size = size;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<List<Getplatquestiondoctorlist>> request = new QuestionApi().getPlatQuestionDoctorList(questionId, page, size);
		this.request.onResult(request);
	}
}
