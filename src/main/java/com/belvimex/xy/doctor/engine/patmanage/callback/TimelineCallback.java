package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfoWrap;

/**
 * Receives a patient's timeline, or the failed result.
 */
public interface TimelineCallback {
    /**
     * Check result.getResultCode() before reading the timeline from it.
     */
    void onResult(RequestContentResult<TimelineInfoWrap> result);
}
