/*
 * Pool task that posts through QuestionApi.addAnswer with the ask id, doctor id, and the open
 * flag, price and content as given strings. When the result code is a success the shared
 * ChangeNotifier is told first, keyed by iAskId. The callback then gets the result whether the
 * request succeeded or not.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.b.AddPlantCallback;
import com.belvimex.xy.doctor.engine.question.b.ChangeNotifier;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPlantResult;

public final class AddPlantTask implements PoolTask {

	private int iAskId;
	private int iDoctorId;
	private String sIsOpen;
	private String sPrice;
	private String sContent;
	private AddPlantCallback request;
	private ChangeNotifier listener;

	public AddPlantTask(int iAskId, int iDoctorId, String sIsOpen, String sPrice,
			String sContent, AddPlantCallback request, ChangeNotifier dispatcher) {
		this.iAskId = iAskId;
		this.iDoctorId = iDoctorId;
		this.sIsOpen = sIsOpen;
		this.sPrice = sPrice;
		this.sContent = sContent;
		this.request = request;
		this.listener = dispatcher;
	}

	@Override
	public final void run() {
		RequestContentResult<AddPlantResult> request = new QuestionApi().addAnswer(iAskId, iDoctorId, sIsOpen, sPrice, sContent);
		if (request.getResultCode().isSuccess()) {
			listener.notifyAdded(iAskId);
		}
		this.request.onResult(request);
	}
}
