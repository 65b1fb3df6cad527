/*
 * Queued task that makes the points query through a new WealthApi instance and hands the result to
 * the callback; the request runs inside run, on whatever thread executes the task.
 */
package com.belvimex.xy.doctor.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.wealth.bean.MyPoints;
import com.belvimex.xy.doctor.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.doctor.engine.wealth.fetch.WealthApi;

/**
 * 查询积分
 */
public final class LoadPointsTask implements PoolTask {
	
	private PointsCallback callback;
	
	public LoadPointsTask(PointsCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {

		WealthApi fetcher = new WealthApi();
		RequestContentResult<MyPoints> result = fetcher.getMyPoints();
		callback.onPointsLoaded(result);
	}

}
