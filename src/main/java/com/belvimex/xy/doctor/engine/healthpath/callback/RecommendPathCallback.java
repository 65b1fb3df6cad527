/*
 * Receives recommended rehabilitation paths in the result shape produced by
 * HealthPathApi.fetchRecommendPaths.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.healthpath.bean.RecommendPathBean;

import java.util.List;

/**
 * 推荐的康复路径数据
 * 
 */
public interface RecommendPathCallback {

	void onResult(RequestContentResult<List<RecommendPathBean>> contentResult);
}
