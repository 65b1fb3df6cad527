/*
 * Loads a User through PersonalApi.fetchUser on a pool thread and passes the result to the
 * UserCallback; the task takes no arguments, so which user is loaded is decided inside
 * PersonalApi, not here.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class LoadUserTask implements PoolTask {
    private UserCallback callback;

    public LoadUserTask(UserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<User> result = new PersonalApi().fetchUser();
        callback.onResult(result);
    }
}
