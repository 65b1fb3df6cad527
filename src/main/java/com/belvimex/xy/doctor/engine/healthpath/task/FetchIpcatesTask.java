/*
 * Pool task that fetches the entries matching cateName through HealthPathApi.fetchIpcatesByName
 * and hands the list result to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.bean.IpcateBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.IpcateCallback;

import java.util.List;

public final class FetchIpcatesTask implements PoolTask {
    private IpcateCallback callback;
    /**
     * This field is set from the departName argument of HealthPathManager.fetchIpcates and is the
     * only input sent.
     */
    private String cateName;

    public FetchIpcatesTask(String cateName, IpcateCallback callback) {
        this.callback = callback;
        this.cateName = cateName;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        RequestContentResult<List<IpcateBean>> result = healthPathApi.fetchIpcatesByName(this.cateName);
        this.callback.onResult(result);
    }

}
