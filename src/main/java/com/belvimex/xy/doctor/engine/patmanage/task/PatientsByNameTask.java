/*
 * Backs PatientManager.searchPatients as a pool task: it sends the name to
 * PatientApi.searchPatient and passes the patient list result to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;

import java.util.List;

public final class PatientsByNameTask implements PoolTask {
    private PatientListCallback callback;
    private String name;

    public PatientsByNameTask(String name, PatientListCallback callback) {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The name is forwarded with no trimming or null check.
        RequestContentResult<List<Patient>> result = new PatientApi().searchPatient(this.name);
        this.callback.onResult(result);
    }
}
