/*
 * Receives TaskRankTask's Taskrank result on the thread that ran getRanking.
 */
package com.belvimex.xy.common.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.task.bean.Taskrank;

public interface TaskRankCallback {
	void onTaskRankResult(RequestContentResult<Taskrank> rcr);
}
