/*
 * Runs as a pool task that loads one page of PwUser entries through PatientApi.getMyPatients,
 * using the caller's page and pageSize, and passes the list result to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserListCallback;

import java.util.List;

public final class UserListTask implements PoolTask {
    private UserListCallback callback;
    private int page;
    /**
     * Taken as given from PatientManager.fetchUserList, unlike UserPageTask, which that manager
     * always creates with 20.
     */
    private int pageSize;

    public UserListTask(int page, int pageSize, UserListCallback callback) {
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<PwUser>> result = new PatientApi().getMyPatients(this.page, this.pageSize);
        this.callback.onResult(result);
    }
}
