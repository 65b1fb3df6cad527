/*
 * Entry point for questionnaire operations. Each static method wraps its arguments in a task and
 * queues it on the shared QuestionnaireTaskQueue, then returns at once. The caller gets the result
 * only through the supplied callback, which the task's run method calls.
 */
package com.belvimex.xy.doctor.engine.questionnaire;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.questionnaire.callback.QuestionnaireListCallback;
import com.belvimex.xy.doctor.engine.questionnaire.task.DeleteQuestionnaireTask;
import com.belvimex.xy.doctor.engine.questionnaire.task.LoadQuestionnaireListTask;

/**
 * 健康调查管理类
 */
public final class QuestionnaireManager {
    /**
     * Created eagerly when the class initializes; the static methods below never read it.
     */
    private static QuestionnaireManager instance = new QuestionnaireManager();
    public static QuestionnaireManager getInstance() {
        return instance;
    }

    /**
     * 删除问卷
     * @param id
     * @param callback
     */
    public static void deleteQuestionnaire(int id,ResultCallback callback) {
    	QuestionnaireTaskQueue.getInstance().addTask(new DeleteQuestionnaireTask(id,callback));
    }
    /**
	 * 请求医生调研问卷列表
	 * @param callback
	 */
	public static void loadQuestionnaireList(QuestionnaireListCallback callback) {
		QuestionnaireTaskQueue.getInstance().addTask(new LoadQuestionnaireListTask(callback));
	}
	
}
