/*
 * Runs one master list request on the pool: run fetches the stored page through DoctorListApi and
 * hands the result to the callback without inspecting it.
 */
package com.belvimex.xy.doctor.engine.masapp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.masapp.callback.MasterListCallback;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;
import com.belvimex.xy.doctor.engine.masapp.api.DoctorListApi;

import java.util.List;

/**
 * 师付列表
 */
public final class MasterListTask implements PoolTask {
	private int page;
	private int perPage;
	/**
	 * Must not be null, since run calls it without checking.
	 */
	private MasterListCallback callback;

	public MasterListTask(int page, int perPage, MasterListCallback callback) {
		this.page = page;
		this.perPage = perPage;
		this.callback = callback;
	}

	@Override
	public void run() {
		DoctorListApi api = new DoctorListApi();
		// Returns only once the request and its retries are done, so the callback runs afterwards,
		// on the same thread.
		RequestContentResult<List<Doctor>> result = api.getMasterList(page, perPage);
		callback.onResult(result);
	}
}
