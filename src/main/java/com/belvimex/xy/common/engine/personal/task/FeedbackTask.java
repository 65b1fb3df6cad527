/*
 * Submits user feedback when run from the PersonalExecutor pool. It sends the phone, content and
 * an int type as form parameters to the "addfeedback" action, and passes the raw request result to
 * a request-package ResultCallback.
 */
package com.belvimex.xy.common.engine.personal.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.personal.log.PersonalHelper;

import java.util.ArrayList;

public final class FeedbackTask implements PoolTask {

	private String phone;
	private String content;
	private int type;
	private ResultCallback callback;

	public FeedbackTask(String phone, String content, int type,
			ResultCallback callback) {
		this.type = type;
		this.content = content;
		this.phone = phone;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalHelper();
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=addfeedback").toString());
		// The parameter list must be set before the adds below, because they append to whatever
		// list getFormParams returns.
		request.setFormParams(new ArrayList());
		request.getFormParams().add(new FormParam("phone", "" + this.phone));
		// A null phone or content is sent as the text "null" because of the concatenation with "".
		// The type is sent as its decimal digits, for example 3 becomes "3".
		request.getFormParams().add(new FormParam("content", "" + this.content));
		request.getFormParams().add(new FormParam("type", "" + this.type));
		request.setRetryCount(2);
		RequestResult result = new HttpRequest(request).execute();
		// This runs on the pool thread whether the request succeeded or failed. The callback
		// receives the RequestResult unchanged and must judge success itself.
		callback.onResult(result);
	}

}
