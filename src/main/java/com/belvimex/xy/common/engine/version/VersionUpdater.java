/*
 * Turns version checks into pool tasks so that the caller does not wait for the network. Each
 * check method builds a task that holds the build number and callback, queues it on
 * VersionTaskManager and returns at once. The callback receives the result when the pool runs the
 * task.
 */
package com.belvimex.xy.common.engine.version;

import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.version.task.DoctorVersionTask;
import com.belvimex.xy.common.engine.version.task.VersionTask;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;

public final class VersionUpdater {
	private static VersionUpdater instance = new VersionUpdater();

	public static VersionUpdater getInstance() {
		return instance;
	}

	/**
	 * Needs no instance even though getInstance exists; the check runs inside
	 * DoctorVersionTask.run.
	 */
	public static void checkDoctorVersion(int version_code, DoctorVersionCallback callback) {
		PoolTask task = new DoctorVersionTask(version_code, callback);
		VersionTaskManager.getInstance().addTask(task);
	}

	public static void checkVersion(int version_code, VersionCallback callback) {
		PoolTask task = new VersionTask(version_code, callback);
		VersionTaskManager.getInstance().addTask(task);
	}
}
