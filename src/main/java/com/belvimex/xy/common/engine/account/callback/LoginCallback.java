package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * Receives the result of a request whose content is a PwEyAndroidUsertoken.
 */
public interface LoginCallback {
    /**
     * The result code tells success from failure; read the content only on success.
     */
    void onResult(RequestContentResult<PwEyAndroidUsertoken> result);
}
