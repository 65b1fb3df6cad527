/*
 * Pool task that sends the doctor id as form field doctor_id to the adddocandpat endpoint through
 * TokenRetryRequest, so an expired token is refreshed and the call retried. On success it first
 * notifies the shared IdCallback list; the per-call listener then gets the result in every case.
 */
package com.belvimex.xy.common.engine.doctor.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.helper.EngineHelper;
import com.belvimex.xy.common.engine.doctor.listener.ListenerNotifier;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;

import java.util.ArrayList;

public final class AddDocAndPatTask implements PoolTask {
    private int doctorId;
    private RequestResultListener listener;
    ListenerNotifier notifier;

    public AddDocAndPatTask(int doctorId, RequestResultListener listener, ListenerNotifier notifier) {
        this.doctorId = doctorId;
        this.listener = listener;
        this.notifier = notifier;
    }

    public final void run() {
        new EngineHelper();
        int id = this.doctorId;
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl(new StringBuilder("https://api.health-service.example/xy/index.php")
                .append("?m=app&app=app&c=personal&a=adddocandpat")
                .toString());
        // A fresh form-param list carrying only doctor_id; the int is sent as decimal text, so 42
        // becomes "42".
        request.setFormParams(new ArrayList<FormParam>());
        request.getFormParams().add(new FormParam("doctor_id", id + ""));
        request.setRetryCount(2);
        RequestResult result = new TokenRetryRequest(request).execute();
        if (result.getResultCode().isSuccess()) {
            this.notifier.notifyListeners(this.doctorId);
        }
        // Runs on the pool thread whether or not the request succeeded.
        this.listener.onResult(result);
    }
}
