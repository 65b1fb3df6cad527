/*
 * Pool task that refers a question to the user toUid by posting an authenticated form request
 * directly, without going through QuestionApi. When the result code is a success it tells the
 * shared ChangeNotifier that the question was removed. It then passes the raw RequestResult to the
 * callback whether the request succeeded or not.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.b.ChangeNotifier;

import java.util.ArrayList;

public final class ReferralTask implements PoolTask {

    private int questionId;
    private int toUid;
    private int point;
    private ResultCallback request;
    private ChangeNotifier listener;

    public ReferralTask(int questionId, int toUid, int point,
            ResultCallback request, ChangeNotifier dispatcher) {
        this.questionId = questionId;
        this.toUid = toUid;
        this.point = point;
        this.request = request;
        this.listener = dispatcher;
    }

	@Override
	public final void run() {
        new QuestionApi();
        int questionId = this.questionId;
        int toUid = this.toUid;
        int point = this.point;
        RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.service.example/xy/index.php")
                .append("?m=app&app=app&c=doctorquestion&a=addreferral").toString());
        // The form carries three fields, qid, to_uid and referral_point, with each int sent as its
        // decimal string; for example, a point of 5 is sent as "5".
        requestData.setFormParams(new ArrayList());
        requestData.getFormParams().add(new FormParam("qid", String.valueOf(questionId)));
        requestData.getFormParams().add(new FormParam("to_uid", String.valueOf(toUid)));
        requestData.getFormParams().add(new FormParam("referral_point", String.valueOf(point)));
        requestData.setMethod(2);
        RequestResult request = new HttpRequest(requestData).execute();
        if (request.getResultCode().isSuccess()) {
            // The notification fires before the callback, so listeners hear of the removal before
            // the caller handles the result; on failure only the callback runs.
            listener.notifyRemoved(this.questionId);
        }
		this.request.onResult(request);
	}
}
