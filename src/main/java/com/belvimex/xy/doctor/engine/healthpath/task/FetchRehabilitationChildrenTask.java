/*
 * Pool task that loads, by pathId, the rehabilitation plan entries under one health path through
 * fetchRehabilitationPlan and hands the list to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.callback.RehabilitationChildCallback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationChildInfo;

import java.util.List;

public final class FetchRehabilitationChildrenTask implements PoolTask {
    /**
     * This is the only argument of fetchRehabilitationPlan, and HealthPathManager passes the
     * caller's pathId straight through.
     */
    private int pathId;
    private RehabilitationChildCallback callback;

    public FetchRehabilitationChildrenTask(int pathId, RehabilitationChildCallback callback) {
        this.pathId = pathId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        RequestContentResult<List<RehabilitationChildInfo>> result = healthPathApi.fetchRehabilitationPlan(this.pathId);
        this.callback.onResult(result);
    }

}
