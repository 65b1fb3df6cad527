/*
 * Pool task that posts a reply to thread tid, with content, gethtml, hide and pid passed straight
 * to CommunityApi.doReply. After a success it broadcasts the thread's new reply count through the
 * PostActionDispatcher, then hands the result to the ThreadsReplyListener. A failed reply reaches
 * only the listener.
 */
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
    private String content;

    private int gethtml;

    private int hide;

    private int pid;

    private int tid;

    private ThreadsReplyListener replyListener;

    private PostActionDispatcher postDispatcher;

    public ReplyFetchTask(String content, int gethtml, int hide, int pid, int tid, ThreadsReplyListener listener, PostActionDispatcher dispatcher) {
        this.content = content;
        this.gethtml = gethtml;
        this.hide = hide;
        this.pid = pid;
        this.tid = tid;
        this.replyListener = listener;
        this.postDispatcher = dispatcher;
    }

    @Override
    public final void run() {
        CommunityApi communityApi = new CommunityApi();
        RequestContentResult<ThreadsReply> result = communityApi.doReply(content, gethtml, hide, pid, tid);
        // For example, a successful reply to tid 42 that returns a reply count of 7 makes every
        // PostActionListener receive onCount(42, 7) before replyListener.onResult runs. The
        // success path reads getContent() without a null check.
        if (result.getResultCode().isSuccess()) {
            postDispatcher.notifyCount(tid, result.getContent().getReplyCount());
        }
        replyListener.onResult(result);
    }
}
