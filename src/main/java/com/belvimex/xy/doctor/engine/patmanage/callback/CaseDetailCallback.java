package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.Casedetail;

/**
 * Receives one case's detail, or the failed result.
 */
public interface CaseDetailCallback {
    /**
     * Read getContent only when the result code reports success.
     */
    void onResult(RequestContentResult<Casedetail> result);
}
