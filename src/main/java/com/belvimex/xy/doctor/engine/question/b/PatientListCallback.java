/*
 * Single-method callback that receives the finished request result, whose content is a list of
 * PatientBean entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.PatientBean;

import java.util.List;

public interface PatientListCallback {
	public void onResult(RequestContentResult<List<PatientBean>> result);
}
