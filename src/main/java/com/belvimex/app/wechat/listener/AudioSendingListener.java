/*
 * Single callback that hands over the outcome of sending audio as a string-typed request result.
 */
package com.belvimex.app.wechat.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface AudioSendingListener {
	void onSendingFinished(RequestContentResult<String> result);
}
