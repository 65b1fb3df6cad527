/*
 * Listener that receives the event detail result, typed as a RequestContentResult of PwEyEvents.
 */
package com.belvimex.xy.doctor.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;

public interface EventCallback {

	public void onResult(RequestContentResult<PwEyEvents> result);
	
}
