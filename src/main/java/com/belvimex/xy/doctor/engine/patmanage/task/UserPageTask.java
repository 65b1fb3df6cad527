/*
 * Runs as a pool task that loads a page of PwUser entries through PatientApi.getNormalPatients and
 * hands the list result to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserPageCallback;

import java.util.List;

public final class UserPageTask implements PoolTask {
    private UserPageCallback callback;
    private int page;
    /**
     * The task forwards whatever value it is given; PatientManager.fetchUserPage always supplies
     * 20.
     */
    private int pageSize;

    public UserPageTask(int page, int pageSize, UserPageCallback callback) {
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<PwUser>> result = new PatientApi().getNormalPatients(this.page, this.pageSize);
        // The callback runs for success and failure alike.
        this.callback.onResult(result);
    }
}
