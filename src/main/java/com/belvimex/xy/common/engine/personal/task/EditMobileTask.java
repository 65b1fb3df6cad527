/*
 * Sends a request to change the account's mobile number when run from the PersonalExecutor pool.
 * The new number and its code go as form parameters to the "editmobile" action. The raw request
 * result is then passed to the callback.
 */
package com.belvimex.xy.common.engine.personal.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.personal.callback.ResultCallback;
import com.belvimex.xy.common.engine.personal.log.PersonalHelper;

import java.util.ArrayList;

public final class EditMobileTask implements PoolTask {

	private String mobile;

	private int mobileCode;

	private ResultCallback callback;

	public EditMobileTask(String mobile, int mobileCode, ResultCallback callback) {
		this.mobile = mobile;
		this.mobileCode = mobileCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalHelper();
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=common&a=editmobile").toString());
		// A new form-parameter list is set before the adds, because getFormParams returns the list
		// that the parameters are added to.
		request.setFormParams(new ArrayList());
		// Concatenating with "" turns the values into text. A null mobile is sent as the string
		// "null", and the int code is sent as its digits.
		request.getFormParams().add(new FormParam("mobile", "" + mobile));
		request.getFormParams().add(new FormParam("mobileCode", "" + mobileCode));
		// This task uses a retry count of 2, while the message queries use 3.
		request.setRetryCount(2);
		RequestResult result = new HttpRequest(request).execute();

		// The callback is always called with the result, even when the request failed, so it must
		// check the result itself. A null callback would throw here on the pool thread.
		callback.onResult(result);
	}
}
