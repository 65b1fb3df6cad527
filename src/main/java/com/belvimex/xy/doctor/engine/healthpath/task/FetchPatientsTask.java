/*
 * Pool task that fetches patients by group name, direction, limit and timestamp through
 * HealthPathApi.fetchPatientsByName and passes the list result to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.callback.PatientCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

import java.util.List;

public final class FetchPatientsTask implements PoolTask {
    private String dugName;
    /**
     * HealthPathManager.fetchPatients always sets this field to 1, whatever direction its own
     * caller gave.
     */
    private int direction;
    private int limit;
    private double timestamp;
    private PatientCallback callback;

    public FetchPatientsTask(String dugName, int direction, int limit, double timestamp, PatientCallback callback) {
        this.callback = callback;
        this.dugName = dugName;
        this.direction = direction;
        this.limit = limit;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        RequestContentResult<List<Patient>> result = healthPathApi.fetchPatientsByName(this.dugName, this.direction,
                this.limit, this.timestamp);
        // The callback gets the result even when the request failed, so it must not be null.
        this.callback.onResult(result);
    }

}
