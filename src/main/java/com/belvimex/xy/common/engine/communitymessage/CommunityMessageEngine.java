/*
 * Holds one eagerly created, process-wide ThreadPoolBase instance that every loader method here
 * submits its fetch tasks to.
 */
package com.belvimex.xy.common.engine.communitymessage;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class CommunityMessageEngine extends ThreadPoolBase {
	private static CommunityMessageEngine instance = new CommunityMessageEngine();

	public static CommunityMessageEngine getInstance() {
		return instance;
	}
}
