/*
 * Pool task that runs the doctor version check and passes the result to the stored callback.
 * VersionUpdater creates it, and the pool calls run.
 */
package com.belvimex.xy.common.engine.version.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.engine.version.service.VersionApi;

public final class DoctorVersionTask implements PoolTask {
	private int version_code;
	private DoctorVersionCallback callback;

	/**
	 * callback must not be null, because run calls it without a check after the request.
	 */
	public DoctorVersionTask(int version_code, DoctorVersionCallback callback) {
		this.version_code = version_code;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A fresh VersionApi for each run; it keeps no state between calls.
		VersionApi api = new VersionApi();
		RequestContentResult<PwEyAndroidVersionDoctor> contentResult = api.getDoctorVersion(version_code);
		// Called with whatever getDoctorVersion returned, including failed results.
		callback.onResult(contentResult);
	}
}
