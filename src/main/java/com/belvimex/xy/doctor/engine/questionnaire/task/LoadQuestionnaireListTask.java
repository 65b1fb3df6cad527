/*
 * Queued task that runs the questionnaire-list fetch and passes its result straight to the
 * listener; all network work happens here, inside run, not in the manager call that queued it.
 */
package com.belvimex.xy.doctor.engine.questionnaire.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.questionnaire.bean.QuestionnaireListBean;
import com.belvimex.xy.doctor.engine.questionnaire.callback.QuestionnaireListCallback;
import com.belvimex.xy.doctor.engine.questionnaire.fetch.QuestionnaireListFetcher;

import java.util.List;

/**
 * @获取问卷调查列表
 *
 */
public final class LoadQuestionnaireListTask implements PoolTask {

    private QuestionnaireListCallback callback;

    public LoadQuestionnaireListTask(QuestionnaireListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        QuestionnaireListFetcher fetcher = new QuestionnaireListFetcher();
        RequestContentResult<List<QuestionnaireListBean>> result = fetcher.fetchQuestionnaireList();
        // Called unconditionally with whatever the fetcher returned, so callback must not be null.
        callback.onResult(result);
    }
}
