/*
 * Runs as a pool task that posts one patient's advice type and content as an authenticated form
 * request, then hands the raw result to the callback. The request is built and executed
 * synchronously inside run.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;

import java.util.ArrayList;

public final class AdviceSaveTask implements PoolTask {
    private ResultCallback callback;
    private String content;
    private int patientId;
    private String type;

    public AdviceSaveTask(int patientId, String type, String content, ResultCallback callback) {
        this.patientId = patientId;
        this.type = type;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PatientApi();
        // newAuthRequest supplies the base request; this task only sets the URL, the form fields
        // and the method.
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl(new StringBuilder("https://api.clinic.example/index.php")
                .append("?m=app&app=app&c=doctorpatmanage&a=saveadviceinfo").toString());
        // A fresh list must be set before the adds below, since they append to whatever
        // getFormParams returns.
        request.setFormParams(new ArrayList());
        // The id is sent as its decimal string; for example, 42 becomes "42".
        request.getFormParams().add(new FormParam("patient_id", String.valueOf(this.patientId)));
        request.getFormParams().add(new FormParam("type", this.type));
        request.getFormParams().add(new FormParam("content", this.content));
        request.setMethod(2);
        // Unlike the attention tasks, this uses HttpRequest directly, without the
        // TokenRetryRequest wrapper.
        RequestResult result = new HttpRequest(request).execute();
        // The callback receives success and failure alike, so checking the result code is up to
        // the callback.
        this.callback.onResult(result);
    }
}
