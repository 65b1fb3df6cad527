/*
 * Pool task that fetches a page of health paths for the given direction, limit and timestamp and
 * passes the list result to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.bean.HealthPathBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.HealthPathCallback;

import java.util.List;

public final class FetchHealthPathsTask implements PoolTask {
    private int direction;
    /**
     * HealthPathManager.fetchHealthPaths always constructs this task with 20 here, whatever limit
     * its own caller gave.
     */
    private int limit;
    private double timestamp;
    private HealthPathCallback callback;

    public FetchHealthPathsTask(int direction, int limit, double timestamp, HealthPathCallback callback) {
        this.direction = direction;
        this.limit = limit;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        // All three stored values are passed to fetchHealthPaths unchanged.
        RequestContentResult<List<HealthPathBean>> result = healthPathApi.fetchHealthPaths(direction, limit, timestamp);
        this.callback.onResult(result);
    }

}
