/*
 * Its run calls QuestionApi.getInteractList with patientId, page and perpage in that order and
 * does no checking of its own. Any error handling therefore belongs to the InteractListCallback.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;
import com.belvimex.xy.doctor.engine.question.b.InteractListCallback;

import java.util.List;

/**
 * Fetches the interaction list for a patient and passes the result to the callback, success or not.
 */
public final class GetInteractListTask implements PoolTask {

	/**
	 * page and perpage are forwarded unchanged; any range rules on them are left to the API.
	 */
	private int patientId;
	private int page;
	private int perpage;
	private InteractListCallback request;

    public GetInteractListTask(int patientId, int page, int perpage,
            InteractListCallback request) {
		this.patientId = patientId;
		this.page = page;
		this.perpage = perpage;
		this.request = request;
	}

	@Override
    public final void run() {
        RequestContentResult<List<Getinteractlist>> request = new QuestionApi().getInteractList(patientId, page, perpage);
		this.request.onResult(request);
	}
}
