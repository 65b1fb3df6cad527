/*
 * Callback that receives the Image result type returned by the PersonalApi avatar uploads.
 */
package com.belvimex.xy.doctor.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.personal.bean.Image;

public interface ImageCallback {
    void onResult(RequestContentResult<Image> result);
}
