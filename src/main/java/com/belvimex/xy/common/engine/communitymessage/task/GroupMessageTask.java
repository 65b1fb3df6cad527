/*
 * Pool task that fetches one page of group notices for a user and delivers the result to the
 * stored callback. Each run creates its own CommunityMessageApi and makes the request on the
 * running thread. It then passes the returned result, as it is, to onResult. An exception from the
 * API skips the callback.
 */
package com.belvimex.xy.common.engine.communitymessage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.request.CommunityMessageApi;

import java.util.List;

public final class GroupMessageTask implements PoolTask
{
  private GroupMessageCallback callback;
  private int pageSize;
  private int userId;
  
  public GroupMessageTask(int userId, int pageSize, GroupMessageCallback callback) {
    this.userId = userId;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    CommunityMessageApi api = new CommunityMessageApi();
    RequestContentResult<List<GroupMessage>> result = api.getGroupMessage(this.userId, this.pageSize);
    this.callback.onResult(result);
  }
}
