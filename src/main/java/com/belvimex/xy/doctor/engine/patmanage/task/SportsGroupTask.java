/*
 * Runs as a pool task that loads a UserSportsGroup through PatientApi.getUserSports from an id and
 * two strings, then hands the result to the callback.
 */
package com.belvimex.xy.doctor.engine.patmanage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.patmanage.api.PatientApi;
import com.belvimex.xy.doctor.engine.patmanage.bean.UserSportsGroup;
import com.belvimex.xy.doctor.engine.patmanage.callback.SportsGroupCallback;

public final class SportsGroupTask implements PoolTask {
    private SportsGroupCallback callback;
    /**
     * PatientManager.fetchSportsGroup fills this with a patient id, and fills type and value with
     * its date and action strings, by position.
     */
    private int groupId;
    private String type;
    private String value;

    public SportsGroupTask(int groupId, String type, String value, SportsGroupCallback callback) {
        this.groupId = groupId;
        this.type = type;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback receives the result whether or not the request succeeded.
        RequestContentResult<UserSportsGroup> result = new PatientApi().getUserSports(this.groupId, this.type, this.value);
        this.callback.onResult(result);
    }
}
