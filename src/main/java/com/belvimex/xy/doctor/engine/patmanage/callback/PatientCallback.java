package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

/**
 * Receives one patient's details, or the failed result.
 */
public interface PatientCallback {
    /**
     * Read getContent only when the result code reports success.
     */
    void onResult(RequestContentResult<Patient> result);
}
