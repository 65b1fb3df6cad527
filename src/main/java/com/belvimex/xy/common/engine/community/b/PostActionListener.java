/*
 * Defines the events PostActionDispatcher forwards: single-thread events keyed by thread id,
 * paired events keyed by post and annex item indexes, and count updates.
 */
package com.belvimex.xy.common.engine.community.b;

/**
 * Description: 帖子相关操作回调<br>
 */
public interface PostActionListener {
	public void onPrimary(int threadId);

	public void onPrimaryPair(int postItemIndex, int annexItemIndex);

	public void onSecondary(int threadId);

	public void onSecondaryPair(int postItemIndex, int annexItemIndex);
	
	/**
	 * ReplyFetchTask's success path delivers this with the reply's thread id and the reply count
	 * from the server.
	 */
	public void onCount(int threadId, int count);
}
