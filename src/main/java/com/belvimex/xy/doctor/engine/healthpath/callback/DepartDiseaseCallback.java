/*
 * Receives a department-and-disease result of the type HealthPathApi.fetchDepartmentDiseases
 * returns, through its single onResult method.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.healthpath.bean.DepartDiseaseBean;

import java.util.List;

/**
 * 科室及其疾病
 * 
 */
public interface DepartDiseaseCallback {
	void onResult(RequestContentResult<List<DepartDiseaseBean>> contentResult);
}
