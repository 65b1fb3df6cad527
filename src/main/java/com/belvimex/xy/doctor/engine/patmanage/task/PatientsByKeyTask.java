/*
 * Backs PatientManager.searchPatientsByKey as a pool task: it sends the keyword to
 * PatientApi.getPatientByMobile and hands the resulting patient list to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;

import java.util.List;

public final class PatientsByKeyTask implements PoolTask {
    private PatientListCallback callback;
    private String keyword;

    public PatientsByKeyTask(String keyword, PatientListCallback callback) {
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The keyword is neither trimmed nor checked for emptiness here; it is forwarded as is.
        RequestContentResult<List<Patient>> result = new PatientApi().getPatientByMobile(this.keyword);
        this.callback.onResult(result);
    }
}
