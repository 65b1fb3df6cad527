package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threading.Task2;
import com.belvimex.xy.common.engine.CommonHttpRequest;
import com.belvimex.xy.common.engine.RequestResultCallback;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;

import java.util.ArrayList;

/**
 * Mirrors AttentionFetchTask: the same parameter and request type, only the action in the URL
 * differs.
 */
public final class AttentionRemoveTask implements Task2 {
    private RequestResultCallback callback;
    private int patientUid;

    public AttentionRemoveTask(int patientUid, RequestResultCallback callback) {
        this.patientUid = patientUid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PatientApi();
        RequestData request = RequestFactory.createRequest();
        request.setUrl(new StringBuilder("https://api.clinic.example/index.php")
                .append("?m=app&app=app&c=doctorpatient&a=lostattentionbydoctor").toString());
        request.setParams(new ArrayList());
        request.getParams().add(new FormParam("patient_id", String.valueOf(this.patientUid)));
        request.setRequestType(2);
        RequestResult result = new CommonHttpRequest(request).execute();
        // The result is passed on untouched; the caller has to check whether removal succeeded.
        this.callback.onResult(result);
    }
}
