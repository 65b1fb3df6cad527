/*
 * One-method listener that receives a RequestContentResult<GrounpBaseBean>, the type GrounpApi's
 * add, update and delete calls return.
 */
package com.belvimex.xy.doctor.engine.grounp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;

public interface GrounpBaseCallback {
    void onResult(RequestContentResult<GrounpBaseBean> result);
}
