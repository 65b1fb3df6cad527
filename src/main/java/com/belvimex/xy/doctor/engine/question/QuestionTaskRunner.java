/*
 * Single shared thread pool, created when the class loads, that runs every task submitted through
 * QuestionRequests.
 */
package com.belvimex.xy.doctor.engine.question;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class QuestionTaskRunner extends ThreadPoolBase {
	private static QuestionTaskRunner instance = new QuestionTaskRunner();

	public static QuestionTaskRunner getInstance() {
		return instance;
	}
}
