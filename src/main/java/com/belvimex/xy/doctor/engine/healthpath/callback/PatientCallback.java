/*
 * Receives a patient list result of the same type that HealthPathApi.fetchPatientsByName returns.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

import java.util.List;

public interface PatientCallback {

	void onResult(RequestContentResult<List<Patient>> result);
}
