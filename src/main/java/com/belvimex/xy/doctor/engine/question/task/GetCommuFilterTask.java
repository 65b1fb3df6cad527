/*
 * Pool task that calls QuestionApi.getPlatCommuList with the question id, doctor id, direction,
 * limit and createTime, in the order the constructor receives them. It passes the list result to
 * the callback on success and failure alike. The result is not inspected here, so checking the
 * result code is left to the callback.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.b.CommuListAltCallback;

import java.util.List;

public final class GetCommuFilterTask implements PoolTask {

	private int qid;
	private int doctorId;
	private int direction;
	private int limit;
	private String createTime;
    private CommuListAltCallback request;

    public GetCommuFilterTask(int qid, int doctorId, int direction,
            int limit, String createTime, CommuListAltCallback request) {
		this.qid = qid;
		this.doctorId = doctorId;
		this.direction = direction;
		this.limit = limit;
		this.createTime = createTime;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<List<Getcommulist>> request = new QuestionApi().getPlatCommuList(qid, doctorId, direction, limit, createTime);
		this.request.onResult(request);
	}
}
