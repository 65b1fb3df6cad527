/*
 * Runs as a pool task that requests a patient's illness cases through PatientApi.getIllnessCases,
 * using the stored paging values, and hands the list result to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.doctor.engine.patmanage.callback.IllnessCasesCallback;

import java.util.List;

public final class IllnessCasesTask implements PoolTask {
    private IllnessCasesCallback callback;
    private int page;
    /**
     * PatientManager.fetchIllnessCases always creates this task with page 1 and Integer.MAX_VALUE
     * here.
     */
    private int pageSize;
    private int patientId;

    public IllnessCasesTask(int page, int pageSize, int patientId, IllnessCasesCallback callback) {
        this.page = page;
        this.pageSize = pageSize;
        this.patientId = patientId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The argument order is page, pageSize, patientId, matching the constructor's order.
        RequestContentResult<List<PwEyIllnessCase>> result = new PatientApi().getIllnessCases(this.page, this.pageSize, this.patientId);
        this.callback.onResult(result);
    }
}
