/*
 * Receives a health path list of the type HealthPathApi.fetchHealthPaths returns, through a single
 * onResult call.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.healthpath.bean.HealthPathBean;

import java.util.List;

/**
 * 康复路径数据
 * 
 */
public interface HealthPathCallback {

	void onResult(RequestContentResult<List<HealthPathBean>> contentResult);
}
