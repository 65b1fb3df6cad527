/*
 * Calls PersonalApi.fetchUnverifiedUser on a pool thread and hands its User result to the
 * UserCallback; the constructor only stores the callback, and the task keeps no other state.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class RefreshUserTask implements PoolTask {
    private UserCallback callback;

    public RefreshUserTask(UserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<User> result = new PersonalApi().fetchUnverifiedUser();
        callback.onResult(result);
    }
}
