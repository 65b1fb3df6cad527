/*
 * Pool task that deletes a patient's question user record by building an authenticated request
 * itself instead of going through QuestionApi. It then hands the raw RequestResult to the callback
 * whether it succeeded or not. No ChangeNotifier is involved, so listeners are not told of the
 * deletion.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;

public final class DeleteQuestionUserTask implements PoolTask {

    private int patientId;
	private ResultCallback request;

    public DeleteQuestionUserTask(int patientId, ResultCallback request) {
        this.patientId = patientId;
		this.request = request;
	}

	@Override
	public final void run() {
        new QuestionApi();
        int patientId = this.patientId;
        RequestData requestData = RequestFactory.newAuthRequest();
        // patient_id travels in the query string as the decimal form of the int.
        requestData.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=doctorpatient&a=deletequestionuser&patient_id=" + patientId);
        requestData.setMethod(3);
        RequestResult request = new HttpRequest(requestData).execute();
		this.request.onResult(request);
	}
}
