/*
 * Queued task that asks the server to delete one questionnaire. It builds an authenticated request
 * whose URL carries the id, sends it with a plain HttpRequest and hands the unparsed RequestResult
 * to the callback.
 */
package com.belvimex.xy.doctor.engine.questionnaire.task;

import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.questionnaire.fetch.QuestionnaireListFetcher;

/**
 * 删除问卷
 */
public final class DeleteQuestionnaireTask implements PoolTask {

    private int id;
    private ResultCallback callback;

    public DeleteQuestionnaireTask(int id,ResultCallback callback) {
    	this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        new QuestionnaireListFetcher();
        // The id is appended as a decimal number, e.g. id 42 ends the query with survey_id=42.
        String url = "https://api.clinic.example/xy/index.php?m=app&app=app&c=doctorpatient&a=delsurvey&survey_id=" + id;
        RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(url);
        requestData.setRetryCount(3);
        HttpRequest httpRequest = new HttpRequest(requestData);
        RequestResult result = httpRequest.execute();
        // Called without a null check, so callback must be non-null or run throws a
        // NullPointerException after the request completes.
        callback.onResult(result);
    }
}
