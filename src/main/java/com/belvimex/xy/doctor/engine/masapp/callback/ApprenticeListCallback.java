/*
 * Receives the result of an apprentice list request; ApprenticeListTask calls it once, passing the
 * result exactly as returned, without any check on it.
 */
package com.belvimex.xy.doctor.engine.masapp.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;

import java.util.List;

/**
 * 徒弟列表回调
 */
public interface ApprenticeListCallback {
    void onResult(RequestContentResult<List<Doctor>> result);
}
