/*
 * Pool task that fetches app version information and hands the result to the stored callback.
 * VersionUpdater creates it, and the pool calls run.
 */
package com.belvimex.xy.common.engine.version.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.service.VersionApi;

public final class VersionTask implements PoolTask {
	private int version_code;
	private VersionCallback callback;

	/**
	 * callback must not be null, because run invokes it unconditionally.
	 */
	public VersionTask(int version_code, VersionCallback callback) {
		this.version_code = version_code;
		this.callback = callback;
	}

	@Override
	public final void run() {
		VersionApi api = new VersionApi();
		RequestContentResult<PwEyAndroidVersion> contentResult = api.getAppVersion(version_code);
		// Receives the result even when the request failed.
		callback.onResult(contentResult);
	}
}
