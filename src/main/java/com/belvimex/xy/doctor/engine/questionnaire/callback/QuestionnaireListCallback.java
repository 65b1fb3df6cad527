/*
 * Receives the outcome of the list request from LoadQuestionnaireListTask.run, as a
 * RequestContentResult carrying the parsed list of questionnaire beans.
 */
package com.belvimex.xy.doctor.engine.questionnaire.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.questionnaire.bean.QuestionnaireListBean;

import java.util.List;

/**
 * 问卷回调
 */
public interface QuestionnaireListCallback {
    public void onResult(RequestContentResult<List<QuestionnaireListBean>> result);
}
