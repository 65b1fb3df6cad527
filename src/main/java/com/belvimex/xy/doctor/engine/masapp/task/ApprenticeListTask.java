/*
 * Runs one apprentice list request on the pool: run fetches the stored page through DoctorListApi
 * and passes the result straight to the callback.
 */
package com.belvimex.xy.doctor.engine.masapp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.masapp.callback.ApprenticeListCallback;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;
import com.belvimex.xy.doctor.engine.masapp.api.DoctorListApi;

import java.util.List;

/**
 * 徒弟列表
 */
public final class ApprenticeListTask implements PoolTask {
    private int page;
    private int perPage;
    /**
     * Must not be null, since run calls it without checking.
     */
    private ApprenticeListCallback callback;

    public ApprenticeListTask(int page, int perPage, ApprenticeListCallback callback) {
        this.page = page;
        this.perPage = perPage;
        this.callback = callback;
    }

    @Override
    public void run() {
        DoctorListApi api = new DoctorListApi();
        // Returns only after the request and any retries finish, so the callback fires after that,
        // from the same thread.
        RequestContentResult<List<Doctor>> result = api.getApprenticeList(page, perPage);
        callback.onResult(result);
    }
}
