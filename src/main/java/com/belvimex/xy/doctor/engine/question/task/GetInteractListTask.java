package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;
import com.belvimex.xy.doctor.engine.question.b.InteractListCallback;

import java.util.List;

/**
 * Fetches the interaction list for a doctor and passes the result to the callback, success or not.
 */
public final class GetInteractListTask implements PoolTask {

	private int doctorId;
	private int pageSize;
	private int iCurPage;
	private InteractListCallback request;

    public GetInteractListTask(int doctorId, int pageSize, int iCurPage,
            InteractListCallback request) {
		this.doctorId = doctorId;
		this.pageSize = pageSize;
		this.iCurPage = iCurPage;
		this.request = request;
	}

	@Override
    public final void run() {
        RequestContentResult<List<Getinteractlist>> request = new QuestionApi().getInteractList(doctorId, pageSize, iCurPage);
		this.request.onResult(request);
	}
}
