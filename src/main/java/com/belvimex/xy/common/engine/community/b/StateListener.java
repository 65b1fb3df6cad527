/*
 * Receives onStart or onStop with the forum id through StateDispatcher.
 */
package com.belvimex.xy.common.engine.community.b;

/**
 * @Description: 圈子加入、退出状态回调
 */
public interface StateListener {
	public void onStart(int forumId);
	public void onStop(int forumId);
}
