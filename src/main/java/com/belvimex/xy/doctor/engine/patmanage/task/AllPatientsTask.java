/*
 * Runs as a pool task that fetches the full patient list through PatientApi.getPatientList and
 * passes the typed result straight to the callback, with no filtering or error handling of its
 * own.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;

import java.util.List;

public final class AllPatientsTask implements PoolTask {
    private PatientListCallback callback;

    public AllPatientsTask(PatientListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<Patient>> result = new PatientApi().getPatientList();
        // Called whatever the outcome; the result carries its own status.
        this.callback.onResult(result);
    }
}
