/*
 * Pool task that fetches the recommended paths for one department and passes the list result to
 * its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.bean.RecommendPathBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.RecommendPathCallback;

import java.util.List;

public final class FetchRecommendPathsTask implements PoolTask {
    private int departId;
    private RecommendPathCallback callback;

    public FetchRecommendPathsTask(int departId, RecommendPathCallback callback) {
        this.departId = departId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        // The second argument is fixed at 0, so departId is the only input that varies between
        // these tasks.
        RequestContentResult<List<RecommendPathBean>> result = healthPathApi.fetchRecommendPaths(departId, 0);
        this.callback.onResult(result);
    }

}
