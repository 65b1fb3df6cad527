/*
 * Single-method callback that is handed the finished request result, whose content is a list of
 * Getplatquestiondoctorlist entries.
 */
package com.belvimex.xy.doctor.engine.question.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;

import java.util.List;

/**
 * description 获取向平台提问的医生列表的回调
 * 
 */
public interface PlatQuestionDoctorListCallback {
	public void onResult(RequestContentResult<List<Getplatquestiondoctorlist>> result);
}
