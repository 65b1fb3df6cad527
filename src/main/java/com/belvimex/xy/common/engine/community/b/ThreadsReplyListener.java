/*
 * Callback interface for the outcome of posting a reply; ReplyFetchTask calls onResult after any
 * reply-count dispatch has already run.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.ThreadsReply;

/**
 * @Title: ThreadsReplyListener.java
 * @Description:帖子回复处理接口
 */
public interface ThreadsReplyListener {
	public void onResult(RequestContentResult<ThreadsReply> result);
}
