/*
 * Runs as a pool task that fetches one patient's details through PatientApi.getPatientInfo and
 * passes the typed result to the callback unchanged.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientCallback;

public final class PatientTask implements PoolTask {
    private PatientCallback callback;
    private int patientId;

    public PatientTask(int patientId, PatientCallback callback) {
        this.patientId = patientId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<Patient> result = new PatientApi().getPatientInfo(this.patientId);
        // The callback runs for any outcome and must inspect the result for errors.
        this.callback.onResult(result);
    }
}
