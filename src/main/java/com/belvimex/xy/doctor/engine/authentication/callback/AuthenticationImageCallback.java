/*
 * Receives the parsed upload response. The task's run method calls it on whichever thread runs
 * that task.
 */
package com.belvimex.xy.doctor.engine.authentication.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationImageBean;

/**
 * 上传医生认证照片回调
 */
public interface AuthenticationImageCallback {
    void onResult(final RequestContentResult<AuthenticationImageBean> resultContentBean);
}
