/*
 * Static entry points for doctor authentication calls. Each call wraps its arguments and callback
 * in a pool task and queues it on the shared AuthenticationExecutor. The result then reaches the
 * callback when the task runs, not through a return value.
 */
package com.belvimex.xy.doctor.engine.authentication;

import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationImageCallback;
import com.belvimex.xy.doctor.engine.authentication.callback.AuthenticationStatusCallback;
import com.belvimex.xy.doctor.engine.authentication.task.AuthenticationImageTask;
import com.belvimex.xy.doctor.engine.authentication.task.AuthenticationStatusTask;

/**
 * 提供对服务端医生的接口
 */
public final class AuthenticationEngine {
    private static AuthenticationEngine instance = new AuthenticationEngine();

    public static AuthenticationEngine getInstance() {
        return instance;
    }

    /**
     * 获取医生资格认证状态信息
     */
    public static void requestStatus(String image_path, AuthenticationStatusCallback authenCallback) {
        // Nothing is returned here. authenCallback receives the result when the queued status task
        // runs.
        AuthenticationExecutor.getInstance().addTask(new AuthenticationStatusTask(image_path, authenCallback));
    }

    /**
     * 上传认证照片信息
     */
    public static void requestImage(String image_path, AuthenticationImageCallback imageCallback) {
        // Works the same way as requestStatus, but queues the upload task.
        AuthenticationExecutor.getInstance().addTask(new AuthenticationImageTask(image_path, imageCallback));
    }
}
