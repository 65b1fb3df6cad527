/*
 * Pool task with no inputs. Its run fetches the department disease list from HealthPathApi and
 * hands the result to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.bean.DepartDiseaseBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.DepartDiseaseCallback;

import java.util.List;

public final class FetchDepartDiseasesTask implements PoolTask {
    private DepartDiseaseCallback callback;

    public FetchDepartDiseasesTask(DepartDiseaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        RequestContentResult<List<DepartDiseaseBean>> result = healthPathApi.fetchDepartmentDiseases();
        // The result is passed on exactly as returned, including a failed one, and the callback
        // must not be null.
        this.callback.onResult(result);
    }

}
