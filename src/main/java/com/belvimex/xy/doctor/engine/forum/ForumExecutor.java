/*
 * ThreadPoolBase subclass kept as one eagerly created static instance; ForumManager queues every
 * forum task on it.
 */
package com.belvimex.xy.doctor.engine.forum;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class ForumExecutor extends ThreadPoolBase {
	private static ForumExecutor instance = new ForumExecutor();

	public static ForumExecutor getInstance() {
		return instance;
	}
}
