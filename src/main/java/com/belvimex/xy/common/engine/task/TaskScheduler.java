/*
 * Singleton subclass of ThreadPoolBase to which all TaskDispatcher methods submit their tasks.
 */
package com.belvimex.xy.common.engine.task;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class TaskScheduler extends ThreadPoolBase {

	/**
	 * Created during class initialization, which the JVM runs once, so getInstance never returns
	 * null.
	 */
	private static TaskScheduler instance = new TaskScheduler();

	public static TaskScheduler getInstance() {
		return instance;
	}

}
