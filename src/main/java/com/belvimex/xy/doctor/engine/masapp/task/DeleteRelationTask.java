/*
 * Removes a master and apprentice relation by posting the id and relation type as form fields to
 * the server, then hands the raw result to the callback.
 */
package com.belvimex.xy.doctor.engine.masapp.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.masapp.api.DoctorListApi;

import java.util.ArrayList;

/**
 * 删除师徒
 */
public final class DeleteRelationTask implements PoolTask {
    private int id;
    private String type;
    private ResultCallback callback;

    public DeleteRelationTask(int id, String type, ResultCallback callback) {
        this.id = id;
        this.type = type;
        this.callback = callback;

    }

    @Override
    public void run() {
        new DoctorListApi();
        RequestData requestData = RequestFactory.newAuthRequest();
        // Unlike the list requests, the parameters go in the form body rather than the query
        // string, and the plain HttpRequest is used instead of TokenRetryRequest.
        requestData.setUrl("https://api.health.example/xy/index.php?m=app&app=app&c=doctormasapp&a=deleterelation");
        // The form list has to exist before the two adds below, because they append to whatever
        // getFormParams returns.
        requestData.setFormParams(new ArrayList());
        requestData.getFormParams().add(new FormParam("id", String.valueOf(id)));
        requestData.getFormParams().add(new FormParam("type", type));
        // Two retries here, against three for the list requests.
        requestData.setRetryCount(2);
        RequestResult result = new HttpRequest(requestData).execute();
        // The result is passed on without parsing; reading it is left to the callback.
        callback.onResult(result);
    }
}
