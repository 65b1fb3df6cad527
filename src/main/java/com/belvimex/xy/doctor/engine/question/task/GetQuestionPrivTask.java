/*
 * Pool task that fetches a single Getquestionpriv record for one question through
 * QuestionApi.getQuestionPriv and passes the result to the callback unchecked. Unlike the list
 * tasks, its content is one object, not a list.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.doctor.engine.question.b.QuestionPrivCallback;

public final class GetQuestionPrivTask implements PoolTask {

	private int questionId;
	private QuestionPrivCallback request;

	public GetQuestionPrivTask(int questionId, QuestionPrivCallback request) {
		this.questionId = questionId;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<Getquestionpriv> request = new QuestionApi().getQuestionPriv(questionId);
		this.request.onResult(request);
	}
}
