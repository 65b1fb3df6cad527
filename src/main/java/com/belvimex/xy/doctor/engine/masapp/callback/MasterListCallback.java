/*
 * Receives the result of a master list request; MasterListTask calls it once, passing the result
 * exactly as returned, without any check on it.
 */
package com.belvimex.xy.doctor.engine.masapp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;

import java.util.List;

/**
 * 师傅列表回调
 */
public interface MasterListCallback {
    void onResult(RequestContentResult<List<Doctor>> result);
}
