/*
 * Pool task that sends a new rehabilitation plan through HealthPathApi's static
 * addRehabilitationPath and passes the raw RequestResult to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationInfo;

public final class AddRehabilitationTask implements PoolTask {
    private RehabilitationInfo rehabilitationInfo;
    private ResultCallback callback;

    public AddRehabilitationTask(RehabilitationInfo rehabilitationInfo, ResultCallback callback) {
        this.rehabilitationInfo = rehabilitationInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        new HealthPathApi();
        RequestResult requestResult = HealthPathApi.addRehabilitationPath(rehabilitationInfo);
        // The callback is called unconditionally with whatever result came back, so it must not be
        // null.
        this.callback.onResult(requestResult);
    }

}
