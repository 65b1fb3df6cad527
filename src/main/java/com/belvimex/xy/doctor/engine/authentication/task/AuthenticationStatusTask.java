/*
 * Pool task for the authentication status request. It keeps the path and callback given at
 * construction. When run executes, it makes the request and passes the result straight to the
 * callback.
 */
package com.belvimex.xy.doctor.engine.authentication.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationStatusBean;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationStatusCallback;
import com.belvimex.xy.doctor.engine.authentication.request.AuthenticationRequest;

/**
 * 获取资格认证信息任务
 */
public final class AuthenticationStatusTask implements PoolTask {

    private String image_path;

    private AuthenticationStatusCallback callback;

    /**
     * authenCallback must not be null, or run throws a NullPointerException after the request has
     * finished.
     */
    public AuthenticationStatusTask(String image_path, AuthenticationStatusCallback authenCallback) {
        this.image_path = image_path;

        this.callback = authenCallback;
    }

    @Override
    public final void run() {

        // Runs synchronously on the executing thread.
        RequestContentResult<AuthenticationStatusBean> requestContentResult = new AuthenticationRequest().getStatus(image_path);

        // The callback receives the result unchanged, so checking success or failure is left to
        // the callback.
        callback.onResult(requestContentResult);
    }
}
