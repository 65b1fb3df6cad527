/*
 * Pool task that fetches one page of attention notices for a user and hands the result to the
 * stored callback. Each run creates a fresh CommunityMessageApi and makes the request on the pool
 * thread running it. It then passes the returned result, as it is, to onResult. If the API call
 * throws, the callback is never reached.
 */
package com.belvimex.xy.common.engine.communitymessage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.communitymessage.callback.AttentionCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;
import com.belvimex.xy.common.engine.communitymessage.request.CommunityMessageApi;

import java.util.List;

public final class AttentionTask implements PoolTask
{
  private AttentionCallback callback;
  private int pageSize;
  private int userId;
  
  public AttentionTask(int userId, int pageSize, AttentionCallback callback) {
    this.userId = userId;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    CommunityMessageApi api = new CommunityMessageApi();
    RequestContentResult<List<AttentionMessage>> result = api.getAttention(this.userId, this.pageSize);
    this.callback.onResult(result);
  }
}
