package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

import java.util.List;

/**
 * Receives the doctor's patients (all of them, or those a search found), or the failed result.
 */
public interface PatientListCallback {
    /**
     * Read getContent only when the result code reports success.
     */
    void onResult(RequestContentResult<List<Patient>> result);
}
