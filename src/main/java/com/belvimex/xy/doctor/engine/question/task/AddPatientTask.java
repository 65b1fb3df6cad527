/*
 * Pool task that adds a patient exchange record through QuestionApi.addExchange with the ten
 * stored fields, then reports the outcome. When the result code is a success it first tells the
 * shared ChangeNotifier, keyed by userId, and only then passes the result to the callback. The
 * callback is called whether or not the request succeeded.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.b.AddPatientCallback;
import com.belvimex.xy.doctor.engine.question.b.ChangeNotifier;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPatientResult;

public final class AddPatientTask implements PoolTask {

	private int userId;
	private int pcid;
	private String exPhone;
	private String exIdcode;
	private String exName;
	private int sex;
	private int age;
	private int status;
    private int isMeetDoctor;
	private String mobile;
	private AddPatientCallback request;
	private ChangeNotifier listener;

    public AddPatientTask(int userId, int pcid, String exPhone, String exIdcode, String exName, int sex, int age, int status, int isMeetDoctor, String mobile, AddPatientCallback request, ChangeNotifier dispatcher) {
		this.userId = userId;
		this.pcid = pcid;
		this.exPhone = exPhone;
		this.exIdcode = exIdcode;
		this.exName = exName;
		this.sex = sex;
		this.age = age;
		this.status = status;
		this.isMeetDoctor = isMeetDoctor;
		this.mobile = mobile;
		this.request = request;
		this.listener = dispatcher;
	}

	@Override
	public final void run() {
		// This local shadows the callback field of the same name, which is why the callback is
		// reached below as this.request.
		RequestContentResult<AddPatientResult> request = new QuestionApi().addExchange(userId, pcid, exPhone, exIdcode, exName, sex, age, status, isMeetDoctor, mobile);
		if (request.getResultCode().isSuccess()) {
			listener.notifyAdded(userId);
		}
		this.request.onResult(request);
	}
}
