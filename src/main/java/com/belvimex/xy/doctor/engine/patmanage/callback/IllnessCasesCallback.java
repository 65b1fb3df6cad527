package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;

import java.util.List;

/**
 * Receives a patient's illness cases, or the failed result.
 */
public interface IllnessCasesCallback {
    /**
     * Read getContent only when the result code reports success.
     */
    void onResult(RequestContentResult<List<PwEyIllnessCase>> result);
}
