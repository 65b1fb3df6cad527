/*
 * Pool task for the authentication image upload. It keeps the path and callback given at
 * construction. When run executes, it makes the request and passes the result straight to the
 * callback.
 */
package com.belvimex.xy.doctor.engine.authentication.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationImageBean;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationImageCallback;
import com.belvimex.xy.doctor.engine.authentication.request.AuthenticationRequest;

/**
 * 上传认证照片信息任务
 */
public final class AuthenticationImageTask implements PoolTask {

    private String image_path;

    private AuthenticationImageCallback callback;

    /**
     * callback must not be null, or run throws a NullPointerException after the upload has already
     * been sent.
     */
    public AuthenticationImageTask(String image_path, AuthenticationImageCallback callback) {
        this.image_path = image_path;

        this.callback = callback;
    }

    @Override
    public final void run() {

        // Runs synchronously on the executing thread.
        RequestContentResult<AuthenticationImageBean> requestContentResult = new AuthenticationRequest().uploadImage(image_path);

        // The callback receives the result unchanged, so checking success or failure is left to
        // the callback.
        callback.onResult(requestContentResult);
    }
}
