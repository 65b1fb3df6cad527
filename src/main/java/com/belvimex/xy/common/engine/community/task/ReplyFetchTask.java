package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.PostActionDispatcher;
import com.belvimex.xy.common.engine.community.b.ThreadsReplyListener;
import com.belvimex.xy.common.engine.community.bean.ThreadsReply;

/**
 * Title: ReplyFetchTask.java<br>
 * Description: 帖子回复<br>
 */
public final class ReplyFetchTask implements PoolTask {
    private String threadId;

    private int page;

    private int pageSize;

    private int forumId;

    private int threadIndex;

    private ThreadsReplyListener replyListener;

    private PostActionDispatcher postDispatcher;

    public ReplyFetchTask(String threadId, int page, int pageSize, int forumId, int threadIndex, ThreadsReplyListener listener, PostActionDispatcher dispatcher) {
        this.threadId = threadId;
        this.page = page;
        this.pageSize = pageSize;
        this.forumId = forumId;
        this.threadIndex = threadIndex;
        this.replyListener = listener;
        this.postDispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // The reply is sent first; the reply count is only pushed to post listeners when the
        // request succeeds.
        CommunityApi communityApi = new CommunityApi();
        RequestContentResult<ThreadsReply> result = communityApi.doReply(threadId, page, pageSize, forumId, threadIndex);
        // On failure getContent is never touched, so a null content on an error result cannot
        // reach getReplyCount.
        if (result.getResultCode().isSuccess()) {
            // Count listeners are told before the reply listener, so by the time onResult runs
            // every list already shows the new count.
            postDispatcher.notifyCount(threadIndex, result.getContent().getReplyCount());
        }
        // Called on both success and failure, after any count notification.
        replyListener.onResult(result);
    }
}
