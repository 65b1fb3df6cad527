/*
 * Entry points that each queue one community-message fetch on the shared CommunityMessageEngine
 * pool and return without waiting. Each method wraps the user id, a fixed page size of 20 and the
 * caller's callback in a task. When the pool runs that task, it calls the server API and passes
 * the result to the callback. Results therefore arrive later, on whatever thread runs the task,
 * not as a return value.
 */
package com.belvimex.xy.common.engine.communitymessage;

import com.belvimex.xy.common.engine.communitymessage.callback.AttentionCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.callback.ThreadReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.task.AttentionTask;
import com.belvimex.xy.common.engine.communitymessage.task.GroupMessageTask;
import com.belvimex.xy.common.engine.communitymessage.task.GroupTask;
import com.belvimex.xy.common.engine.communitymessage.task.PostReplyTask;
import com.belvimex.xy.common.engine.communitymessage.task.ThreadReplyTask;

public final class CommunityMessageLoader {
	private static CommunityMessageLoader instance = new CommunityMessageLoader();

	public static CommunityMessageLoader getInstance() {
		return instance;
	}

	/**
	 * The pageCount argument is passed to GroupTask in its first constructor slot, which GroupTask
	 * stores as categoryId. The page size is always 20, whatever the caller passes.
	 */
	public static void loadGroups(int pageCount, int UID, int isToken, GroupCallback callback) {
		CommunityMessageEngine.getInstance().addTask(
				new GroupTask(pageCount, UID, 20, callback));
	}

	public static void loadAttentions( int UID, int isToken, AttentionCallback callback) {
		CommunityMessageEngine.getInstance().addTask(new AttentionTask( UID, 20, callback));
	}

	public static void loadGroupMessages( int UID, int isToken, GroupMessageCallback callback) {
		CommunityMessageEngine.getInstance().addTask(
				new GroupMessageTask( UID, 20, callback));
	}

	public static void loadPostReplies( int UID, int isToken, PostReplyCallback callback) {
		CommunityMessageEngine.getInstance().addTask( new PostReplyTask( UID, 20, callback));
	}

	public static void loadThreadReplies( int UID, int isToken, ThreadReplyCallback callback) {
		CommunityMessageEngine.getInstance().addTask(new ThreadReplyTask(UID, 20, callback));
	}
}
