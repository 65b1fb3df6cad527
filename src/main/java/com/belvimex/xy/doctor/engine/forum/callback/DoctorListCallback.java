/*
 * Callback taking the same result type that ForumApi.getRecommendDoctors returns, letting a caller
 * receive that list once loaded.
 */
package com.belvimex.xy.doctor.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommenddoctor;

import java.util.List;

public interface DoctorListCallback {
    void onDoctorsLoaded(RequestContentResult<List<Getrecommenddoctor>> requestContentResult);
}
