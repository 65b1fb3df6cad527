/*
 * Pool task that calls QuestionApi.getReferralDoctor with the doctor id, size and keyword, then
 * passes the resulting list to the callback, successful or not. A new QuestionApi is built on each
 * run, and the result is not inspected here.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Master;
import com.belvimex.xy.doctor.engine.question.b.MasterListCallback;

import java.util.List;

public final class GetMasterListTask implements PoolTask {

	private int doctorId;
	private int size;
	private MasterListCallback request;
    private String keyword;

	public GetMasterListTask(int doctorId, int size,
            String keyword, MasterListCallback request) {
		this.doctorId = doctorId;
		this.size = size;
		this.keyword = keyword;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<List<Master>> request = new QuestionApi()
                .getReferralDoctor(doctorId, size, keyword);
		this.request.onResult(request);
	}
}
