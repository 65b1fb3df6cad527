/*
 * Receives BadgeListTask's result on the thread that ran the request.
 */
package com.belvimex.xy.common.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.task.bean.Badge;

public interface BadgeCallback {
	void onBadgeResult(RequestContentResult<Badge> rcr);
}
