/*
 * Receives a drug lookup result of the same type that HealthPathApi.fetchDrugsByName returns.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;

import java.util.List;

/**
 * 获取药品数据
 * 
 */
public interface DrugCallback {

	void onResult(RequestContentResult<List<Drug>> contentResult);
}
