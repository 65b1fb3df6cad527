/*
 * Runs as a pool task that loads one case's detail through PersonalApi.fetchCaseDetail and passes
 * the typed result to the callback. It is the only task here that uses PersonalApi rather than
 * PatientApi.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.bean.Casedetail;
import com.belvimex.xy.doctor.engine.patmanage.callback.CaseDetailCallback;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class CaseDetailTask implements PoolTask {
    private CaseDetailCallback callback;
    /**
     * Passed unchanged as the lookup key, with no range check here.
     */
    private int caseId;

    public CaseDetailTask(int caseId, CaseDetailCallback callback) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<Casedetail> result = new PersonalApi().fetchCaseDetail(this.caseId);
        this.callback.onResult(result);
    }
}
