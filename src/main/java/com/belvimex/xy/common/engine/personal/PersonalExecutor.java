/*
 * Provides the single thread pool that PersonalTasks submits its personal-account tasks to.
 */
package com.belvimex.xy.common.engine.personal;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class PersonalExecutor extends ThreadPoolBase {

	private static PersonalExecutor instance;

	static {
		// The instance is built in the static initializer when the class loads, so getInstance
		// never returns null.
		instance = new PersonalExecutor();
	}

	public static PersonalExecutor getInstance() {
		return instance;
	}
}
