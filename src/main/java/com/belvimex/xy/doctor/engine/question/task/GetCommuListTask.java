/*
 * Pool task that fetches a doctor's communication list through QuestionApi.getExchangeList,
 * passing doctorId, pageIndex and lastTime in that order. It gives the result to the callback
 * without checking it.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.b.CommuListCallback;

import java.util.List;

public final class GetCommuListTask implements PoolTask {

	private int doctorId;
	/**
	 * Kept as a double end to end, so the time value is forwarded without being cut to an int.
	 */
	private double lastTime;
	private int pageIndex;
	private CommuListCallback request;

    public GetCommuListTask(int doctorId, int pageIndex, double lastTime,
            CommuListCallback request) {
		this.doctorId = doctorId;
		this.pageIndex = pageIndex;
		this.lastTime = lastTime;
		this.request = request;
	}

    @Override
	public final void run() {
        RequestContentResult<List<Getcommulist>> request = new QuestionApi().getExchangeList(doctorId, pageIndex, lastTime);
		this.request.onResult(request);
	}
}
