package com.belvimex.xy.doctor.engine.patmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;

import java.util.List;

/**
 * Receives one page of the doctor's normal patients, or the failed result.
 */
public interface UserPageCallback {
    /**
     * Same shape as UserListCallback, but for the doctor's normal patients rather than own
     * patients.
     */
    void onResult(RequestContentResult<List<PwUser>> result);
}
