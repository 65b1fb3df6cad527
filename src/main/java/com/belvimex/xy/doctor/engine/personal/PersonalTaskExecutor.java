/*
 * Single eagerly created ThreadPoolBase pool on which every PersonalManager submit method queues
 * its task.
 */
package com.belvimex.xy.doctor.engine.personal;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class PersonalTaskExecutor extends ThreadPoolBase {
	private static PersonalTaskExecutor instance = new PersonalTaskExecutor();

	public static PersonalTaskExecutor getInstance() {
		return instance;
	}
}
