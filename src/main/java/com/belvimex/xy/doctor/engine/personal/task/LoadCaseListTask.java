/*
 * Fetches the case list for one doctor through PersonalApi on a pool thread and passes the typed
 * result, success or failure, straight to the CaseListCallback; the doctor id is the only input.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.doctor.engine.personal.callback.CaseListCallback;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

import java.util.List;

public final class LoadCaseListTask implements PoolTask {
    private int doctorId;
    private CaseListCallback callback;

    public LoadCaseListTask(int doctorId, CaseListCallback callback) {
        this.doctorId = doctorId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<CaseList>> caseListResult = new PersonalApi().fetchCaseList(this.doctorId);
        callback.onResult(caseListResult);
    }
}
