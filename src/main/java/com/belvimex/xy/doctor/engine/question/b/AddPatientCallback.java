/*
 * Single-method callback that receives the finished add-patient request result, whose content is
 * an AddPatientResult.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPatientResult;

public interface AddPatientCallback {
	public void onResult(RequestContentResult<AddPatientResult> result);
}
