/*
 * Runs PersonalApi.fetchCheckStatus on a pool thread and forwards its Integer result unchanged to
 * the IntegerCallback; the task takes no input besides the callback.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class LoadCountTask implements PoolTask {

    private IntegerCallback callback;

    public LoadCountTask(IntegerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<Integer> result = new PersonalApi().fetchCheckStatus();
        callback.onResult(result);
    }
}
