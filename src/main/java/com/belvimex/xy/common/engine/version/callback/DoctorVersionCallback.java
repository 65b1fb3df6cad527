/*
 * Receives the doctor-version result from DoctorVersionTask after its request finishes, whether or
 * not it succeeded.
 */
package com.belvimex.xy.common.engine.version.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;

public interface DoctorVersionCallback {
	public void onResult(RequestContentResult<PwEyAndroidVersionDoctor> result);
}
