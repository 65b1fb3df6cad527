/*
 * Listener taking the result of a drug store list request, whose payload is a list of stores.
 */
package com.belvimex.xy.doctor.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;

import java.util.List;

public interface MedicineStoreListCallback {
	public void onResult(RequestContentResult<List<PwEyMedicineDtcstore>> result);
}
