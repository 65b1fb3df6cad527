/*
 * Listener taking the result of a single drug store request, with a PwEyMedicineDtcstore payload.
 */
package com.belvimex.xy.doctor.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;

public interface MedicineStoreCallback {
	public void onResult(RequestContentResult<PwEyMedicineDtcstore> result);
}
