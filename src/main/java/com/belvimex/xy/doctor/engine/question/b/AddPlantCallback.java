/*
 * Single-method callback that receives the finished request result, whose content is an
 * AddPlantResult.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPlantResult;

public interface AddPlantCallback {
	public void onResult(RequestContentResult<AddPlantResult> result);
}
