/*
 * Pool task that fetches one page of post-reply notices for a user and hands the result to the
 * stored callback. Each run creates a new CommunityMessageApi and performs the request on the
 * current thread. It then passes the returned result, as it is, to onResult. If the API call
 * throws, onResult is not called.
 */
package com.belvimex.xy.common.engine.communitymessage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.communitymessage.callback.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.request.CommunityMessageApi;

import java.util.List;

public final class PostReplyTask implements PoolTask
{
  private int pageSize;
  private int userId;
  private PostReplyCallback callback;
  
  public PostReplyTask(int userId, int pageSize, PostReplyCallback callback) {
    this.userId = userId;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    CommunityMessageApi api = new CommunityMessageApi();
    RequestContentResult<List<PostReplyMessage>> result = api.getPostReply(this.userId, this.pageSize);
    this.callback.onResult(result);
  }
}
