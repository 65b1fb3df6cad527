/*
 * Runs as a pool task that fetches a patient's timeline through PatientApi.getTimeline, passing a
 * start string, a list of type strings and an end string, then gives the wrapped result to the
 * callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfoWrap;
import com.belvimex.xy.doctor.engine.patmanage.callback.TimelineCallback;

import java.util.List;

public final class TimelineTask implements PoolTask {
    private TimelineCallback callback;
    private int patientId;
    /**
     * PatientManager.fetchTimeline passes its action argument here and its date argument into
     * endDate, by position.
     */
    private String startDate;
    /**
     * Stored by reference, so changing the caller's list before the task runs changes what is
     * sent.
     */
    private List<String> types;
    private String endDate;

    public TimelineTask(int patientId, String startDate, List<String> types, String endDate, TimelineCallback callback) {
        this.patientId = patientId;
        this.startDate = startDate;
        this.types = types;
        this.endDate = endDate;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<TimelineInfoWrap> result = new PatientApi().getTimeline(this.patientId, this.startDate, this.types, this.endDate);
        this.callback.onResult(result);
    }
}
