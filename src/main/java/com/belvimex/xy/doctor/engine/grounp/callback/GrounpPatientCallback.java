/*
 * One-method listener that receives a list of GrounpPatientBean group entries, the result type of
 * GrounpApi.fetchPatientsByGroup.
 */
package com.belvimex.xy.doctor.engine.grounp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;

import java.util.List;

public interface GrounpPatientCallback {
    void onResult(RequestContentResult<List<GrounpPatientBean>> result);
}
