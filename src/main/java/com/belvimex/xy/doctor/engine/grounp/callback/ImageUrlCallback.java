/*
 * One-method listener for the Image_url result, the same type GrounpApi.uploadGroupImage returns.
 */
package com.belvimex.xy.doctor.engine.grounp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Image_url;

public interface ImageUrlCallback {
    void onResult(RequestContentResult<Image_url> result);
}
