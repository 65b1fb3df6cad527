/*
 * The one pool, inherited from ThreadPoolBase, that both questionnaire tasks are added to; it is
 * created once when the class initializes.
 */
package com.belvimex.xy.doctor.engine.questionnaire;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 问卷队列
 */
public final class QuestionnaireTaskQueue extends ThreadPoolBase{

	private static QuestionnaireTaskQueue instance = new QuestionnaireTaskQueue();

    /**
     * 单例
     * @return
     */
    public static QuestionnaireTaskQueue getInstance() {
        return instance;
    }
}
