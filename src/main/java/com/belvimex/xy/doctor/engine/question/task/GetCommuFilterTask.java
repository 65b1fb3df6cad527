package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.b.CommuListAltCallback;

import java.util.List;

/**
 * Fetches communications filtered by type. The arguments go to QuestionApi in constructor order.
 */
public final class GetCommuFilterTask implements PoolTask {

	private int type;
	private int pageIndex;
	private int lastTime;
	private int doctorId;
	private String pageSize;
    private CommuListAltCallback request;

    public GetCommuFilterTask(int type, int pageIndex, int lastTime,
            int doctorId, String pageSize, CommuListAltCallback request) {
		this.type = type;
		this.pageIndex = pageIndex;
		this.lastTime = lastTime;
		this.doctorId = doctorId;
		this.pageSize = pageSize;
		this.request = request;
	}

	@Override
	public final void run() {
        RequestContentResult<List<Getcommulist>> request = new QuestionApi().getPlatCommuList(type, pageIndex, lastTime, doctorId, pageSize);
		this.request.onResult(request);
	}
}
