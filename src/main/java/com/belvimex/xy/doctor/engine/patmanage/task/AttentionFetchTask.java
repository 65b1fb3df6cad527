/*
 * Runs as a pool task that posts one patient id to the getattentionbydoctor action with an
 * authenticated request. The request is wrapped in TokenRetryRequest, and the raw result is
 * forwarded to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.RequestResultCallback;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;

import java.util.ArrayList;

public final class AttentionFetchTask implements PoolTask {
    private RequestResultCallback callback;
    /**
     * Sent under the form key patient_id, although this field is named patientUid.
     */
    private int patientUid;

    public AttentionFetchTask(int patientUid, RequestResultCallback callback) {
        this.patientUid = patientUid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PatientApi();
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl(new StringBuilder("https://api.clinic.example/index.php")
                .append("?m=app&app=app&c=doctorpatient&a=getattentionbydoctor").toString());
        // The form list is replaced before the add below, so patient_id is the only form field
        // sent.
        request.setFormParams(new ArrayList());
        request.getFormParams().add(new FormParam("patient_id", String.valueOf(this.patientUid)));
        request.setMethod(2);
        // TokenRetryRequest wraps the request here instead of HttpRequest; AttentionRemoveTask
        // builds its request the same way and differs only in the action.
        RequestResult result = new TokenRetryRequest(request).execute();
        // Reports through RequestResultCallback, not the plugin ResultCallback used by the save
        // and delete tasks.
        this.callback.onResult(result);
    }
}
