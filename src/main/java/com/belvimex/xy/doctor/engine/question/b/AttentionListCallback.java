/*
 * Single-method callback that is handed the finished request's result, whose content is a list of
 * Attention entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Attention;

import java.util.List;

/**
 * Description 关注列表数据回调
 *
 */
public interface AttentionListCallback {
	public void onResult(RequestContentResult<List<Attention>> result);
}
