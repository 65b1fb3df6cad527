/*
 * Callback that receives the Integer result type of PersonalApi.fetchCheckStatus.
 */
package com.belvimex.xy.doctor.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface IntegerCallback {
    void onResult(RequestContentResult<Integer> result);
}
