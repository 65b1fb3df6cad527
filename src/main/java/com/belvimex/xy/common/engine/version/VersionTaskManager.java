/*
 * Supplies the one eagerly created pool that VersionUpdater queues version-check tasks on.
 */
package com.belvimex.xy.common.engine.version;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class VersionTaskManager extends ThreadPoolBase {
	private static VersionTaskManager instance = new VersionTaskManager();

	public static VersionTaskManager getInstance() {
		return instance;
	}
}
