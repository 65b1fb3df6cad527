/*
 * Sends one batch-delete request for the given message ids, built from
 * RequestFactory.newAuthRequest and run through HttpRequest. The raw RequestResult is handed to
 * the callback on whichever thread runs this task.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.message.callback.MessageObserverHolder;
import com.belvimex.xy.common.engine.message.doctor.DoctorMessageApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除消息任务
 */
public final class DeleteMessagesTask implements PoolTask {

    private ResultCallback callback;
    private MessageObserverHolder holder;
    private List<Integer> ids;

    public DeleteMessagesTask(List<Integer> ids, ResultCallback callback, MessageObserverHolder holder) {
        this.ids = ids;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        new DoctorMessageApi();
        List<Integer> ids = this.ids;
        RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.health-app.example/xy/index.php")
                .append("?m=app&app=app&c=message&a=delbatchmessage").toString());
        // A fresh list is set before the loop because the ids are appended through getFormParams,
        // which needs a list to add to.
        requestData.setFormParams(new ArrayList<FormParam>());
        // Null or empty ids still produce a request, just one with no ids[] entries.
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                // Each id becomes its own repeated ids[] field, so ids [3, 7] send ids[]=3 and
                // then ids[]=7, in list order.
                requestData.getFormParams().add(new FormParam("ids[]", String.valueOf(ids.get(i))));
            }
        }
        requestData.setMethod(2);
        RequestResult requestResult = new HttpRequest(requestData).execute();
        // The result is passed on without any check here, so the callback must inspect it for
        // failure.
        callback.onResult(requestResult);
    }
}
