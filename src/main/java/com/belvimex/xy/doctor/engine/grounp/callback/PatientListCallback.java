/*
 * One-method listener that receives a list of Patient beans, matching the result of
 * GrounpApi.fetchMembersByGroupId.
 */
package com.belvimex.xy.doctor.engine.grounp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

import java.util.List;

public interface PatientListCallback {
    void onResult(RequestContentResult<List<Patient>> result);
}
