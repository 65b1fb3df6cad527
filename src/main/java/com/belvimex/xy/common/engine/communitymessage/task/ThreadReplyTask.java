/*
 * Pool task that fetches one page of thread-reply notices for a user and hands the result to the
 * stored callback. Each run creates a fresh CommunityMessageApi and makes the request on the
 * running pool thread. It then passes the returned result unchanged to onResult. If the API
 * throws, the callback is not reached.
 */
package com.belvimex.xy.common.engine.communitymessage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.communitymessage.callback.ThreadReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.request.CommunityMessageApi;

import java.util.List;

public final class ThreadReplyTask implements PoolTask
{
  private ThreadReplyCallback callback;
  private int pageSize;
  private int userId;
  
  public ThreadReplyTask(int userId, int pageSize, ThreadReplyCallback callback) {
    this.userId = userId;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    CommunityMessageApi api = new CommunityMessageApi();
    RequestContentResult<List<ThreadReplyMessage>> result = api.getThreadReply(this.userId, this.pageSize);
    this.callback.onResult(result);
  }
}
