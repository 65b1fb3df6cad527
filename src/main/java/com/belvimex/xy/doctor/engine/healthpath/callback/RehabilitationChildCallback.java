/*
 * Receives rehabilitation sub-plans typed as HealthPathApi.fetchRehabilitationPlan returns them,
 * after it has refilled each item_arr.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationChildInfo;

import java.util.List;

/**
 * 康复计划
 */
public interface RehabilitationChildCallback {

	void onResult(RequestContentResult<List<RehabilitationChildInfo>> contentResult);
}
