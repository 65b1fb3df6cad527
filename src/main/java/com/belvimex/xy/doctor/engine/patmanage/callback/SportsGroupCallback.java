package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.UserSportsGroup;

/**
 * Receives a patient's sports records for a day, or the failed result.
 */
public interface SportsGroupCallback {
    /**
     * Read getContent only when the result code reports success.
     */
    void onResult(RequestContentResult<UserSportsGroup> result);
}
