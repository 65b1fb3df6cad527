package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.Findpwd;

/**
 * Receives the result of a request whose content is a Findpwd.
 */
public interface FindPasswordCallback {
    /**
     * The result code tells success from failure; read the content only on success.
     */
    void onResult(RequestContentResult<Findpwd> result);
}
