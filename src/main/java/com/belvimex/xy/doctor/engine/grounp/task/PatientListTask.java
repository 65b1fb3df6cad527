/*
 * Pool task that fetches one page of patients matching a keyword through
 * GrounpApi.fetchPatientsByGroup and passes the list result to its callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpPatientCallback;

import java.util.List;

public final class PatientListTask implements PoolTask {
    private GrounpPatientCallback callback;
    private String keyword;
    private int page;
    /**
     * When queued by GrounpManager.loadPatientList this is always 20, whatever the caller asked
     * for.
     */
    private int perPage;
    /**
     * Passed to the API unchanged; the task does not read it otherwise.
     */
    private double ratio;

    public PatientListTask(String keyword, int page, int perPage, double ratio, GrounpPatientCallback grounpPatientCallback) {
        this.keyword = keyword;
        this.page = page;
        this.perPage = perPage;
        this.ratio = ratio;
        this.callback = grounpPatientCallback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<GrounpPatientBean>> requestContentResultFetchPatientsByGroup = new GrounpApi().fetchPatientsByGroup(this.keyword, this.page, this.perPage, this.ratio);
        // Runs on the pool thread for both success and failure results.
        this.callback.onResult(requestContentResultFetchPatientsByGroup);
    }
}
