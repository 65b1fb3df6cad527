/*
 * Receives the parsed status response. The task's run method calls it on whichever thread runs
 * that task.
 */
package com.belvimex.xy.doctor.engine.authentication.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationStatusBean;

/**
 * 获取医生资格认证状态回调
 */
public interface AuthenticationStatusCallback {

    void onResult(final RequestContentResult<AuthenticationStatusBean> resultContentBean);
}
