/*
 * Pool task that deletes one rehabilitation plan by id. It builds the authenticated request itself
 * instead of calling a HealthPathApi method, and it passes the RequestResult to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;

import java.util.ArrayList;

public final class DeleteRehabilitationTask implements PoolTask {
    private int rehabilitationId;
    private ResultCallback callback;

    public DeleteRehabilitationTask(int rehabilitationId, ResultCallback callback) {
        this.rehabilitationId = rehabilitationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new HealthPathApi();
        RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.clinic.example/xy/index.php")
                .append("?m=app&app=app&c=rehabilitationpath&a=deleterp").toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        // The id goes in the body as the rp_id form field, in its decimal text, so 15 is sent as
        // rp_id=15.
        requestData.getFormParams().add(new FormParam("rp_id", String.valueOf(this.rehabilitationId)));
        requestData.setRetryCount(2);
        // The request runs through plain HttpRequest, not the TokenRetryRequest the group calls
        // use, with the two retries set just above.
        RequestResult requestResult = new HttpRequest(requestData).execute();
        this.callback.onResult(requestResult);
    }

}
