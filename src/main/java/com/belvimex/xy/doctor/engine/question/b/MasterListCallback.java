/*
 * Single-method callback that is handed the finished request result, whose content is a list of
 * Master entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Master;

import java.util.List;

/**
 * Description 能手集
 *
 */
public interface MasterListCallback {
	public void onResult(RequestContentResult<List<Master>> result);
}
