/*
 * Receives the app-version result from VersionTask after its request finishes, whether or not it
 * succeeded.
 */
package com.belvimex.xy.common.engine.version.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;

public interface VersionCallback {
	public void onResult(RequestContentResult<PwEyAndroidVersion> result);
}
