/*
 * Runs as a pool task that deletes one patient on the server with an authenticated form request.
 * Only when the result code reports success does it tell the shared notifier, and it does so
 * before invoking the caller's callback. The callback runs whatever the outcome.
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
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientChangeNotifier;

import java.util.ArrayList;

public final class PatientDeleteTask implements PoolTask {
    private PatientChangeNotifier notifier;
    private int patientId;
    /**
     * Despite its name, this holds the caller's ResultCallback.
     */
    private ResultCallback request;

    public PatientDeleteTask(int patientId, ResultCallback request, PatientChangeNotifier notifier) {
        this.patientId = patientId;
        this.request = request;
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        new PatientApi();
        RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.clinic.example/index.php")
                .append("?m=app&app=app&c=doctorpatmanage&a=deletepatient").toString());
        requestData.setFormParams(new ArrayList());
        // The id goes under the form key uid, whereas the other form-posting tasks use patient_id.
        requestData.getFormParams().add(new FormParam("uid", String.valueOf(this.patientId)));
        requestData.setMethod(2);
        RequestResult result = new HttpRequest(requestData).execute();
        // A failed delete skips the notifier, so the notifier hears only of deletions the server
        // accepted.
        if (result.getResultCode().isSuccess()) {
            this.notifier.onPatientDeleted(this.patientId);
        }
        // Runs after the notifier, so when the caller sees success the notification has already
        // been sent.
        this.request.onResult(result);
    }
}
