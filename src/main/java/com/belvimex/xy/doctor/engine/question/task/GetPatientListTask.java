/*
 * Pool task that fetches a doctor's patient list through
 * QuestionApi.getPatientExchangeListByDoctorId, forwarding doctorId, timeout and pageSize in that
 * order. It passes the result to the callback whether it succeeded or not. Nothing is cached, so
 * every run makes a fresh request.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.PatientBean;
import com.belvimex.xy.doctor.engine.question.b.PatientListCallback;

import java.util.List;

public final class GetPatientListTask implements PoolTask {

    private int doctorId;
    private int timeout;
    private double pageSize;
    private PatientListCallback request;

    public GetPatientListTask(int doctorId, int timeout, double pageSize,
            PatientListCallback request) {
        this.doctorId = doctorId;
        this.timeout = timeout;
        this.pageSize = pageSize;
        this.request = request;
    }

    @Override
    public final void run() {
        RequestContentResult<List<PatientBean>> request = new QuestionApi().getPatientExchangeListByDoctorId(doctorId,
                timeout, pageSize);
        this.request.onResult(request);
	}
}
