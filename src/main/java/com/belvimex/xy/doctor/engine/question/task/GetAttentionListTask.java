/*
 * Pool task that calls QuestionApi.getAttentionDoctor with the doctor id, page size and keyword,
 * then passes the list result to the callback unchanged, whether the request succeeded or failed.
 * A new QuestionApi is built on each run, and the task keeps nothing from the result.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Attention;
import com.belvimex.xy.doctor.engine.question.b.AttentionListCallback;

import java.util.List;

public final class GetAttentionListTask implements PoolTask {

    private int pageSize;
	private int doctorId;

	private AttentionListCallback request;
    private String keyword;

	public GetAttentionListTask(int doctorId, int pageSize,
            String keyword, AttentionListCallback request) {
		this.doctorId = doctorId;
        this.pageSize = pageSize;
        this.keyword = keyword;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<List<Attention>> request = new QuestionApi()
                .getAttentionDoctor(doctorId, pageSize, keyword);
		this.request.onResult(request);
	}
}
