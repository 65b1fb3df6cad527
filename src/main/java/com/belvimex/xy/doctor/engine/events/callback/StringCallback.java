/*
 * Listener taking a request result whose payload is a plain string.
 */
package com.belvimex.xy.doctor.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface StringCallback {

	public void onResult(RequestContentResult<String> result);
	
}
