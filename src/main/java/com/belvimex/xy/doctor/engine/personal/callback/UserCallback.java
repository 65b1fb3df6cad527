/*
 * Callback that receives the User result type returned by PersonalApi's profile fetches.
 */
package com.belvimex.xy.doctor.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.personal.bean.User;

public interface UserCallback {
    void onResult(RequestContentResult<User> result);
}
