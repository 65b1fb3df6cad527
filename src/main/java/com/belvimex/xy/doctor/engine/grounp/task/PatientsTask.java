/*
 * Pool task that fetches the Patient list for a doctorId through GrounpApi.fetchMembersByGroupId
 * and hands the result to its callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;

import java.util.List;

public final class PatientsTask implements PoolTask {
    private PatientListCallback callback;
    private int doctorId;

    public PatientsTask(int doctorId, PatientListCallback patientListCallback) {
        this.doctorId = doctorId;
        this.callback = patientListCallback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<Patient>> requestContentResultFetchMembersByGroupId = new GrounpApi().fetchMembersByGroupId(this.doctorId);
        // The callback runs on the pool thread and gets the result even when the request failed.
        this.callback.onResult(requestContentResultFetchMembersByGroupId);
    }
}
