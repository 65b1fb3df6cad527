/*
 * Pool task that requests Group entries for a category and user, with a page size, and passes the
 * result to the stored callback. Each run builds a new CommunityMessageApi, blocks on the request
 * on the pool thread, then calls onResult with the result unchanged. A throwing API call skips the
 * callback.
 */
package com.belvimex.xy.common.engine.communitymessage.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.communitymessage.callback.GroupCallback;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.request.CommunityMessageApi;

import java.util.List;

public final class GroupTask implements PoolTask
{
  private int pageSize;
  private int categoryId;
  private GroupCallback callback;
  private int userId;
  
  /**
   * Arguments run categoryId, userId, pageSize, callback, unlike the other tasks here, which take
   * userId first and have no category.
   */
  public GroupTask(int categoryId, int userId, int pageSize, GroupCallback callback) {
    this.userId = userId;
    this.pageSize = pageSize;
    this.categoryId = categoryId;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    CommunityMessageApi api = new CommunityMessageApi();
    RequestContentResult<List<Group>> result = api.getGroupMessageInfo(this.categoryId, this.userId, this.pageSize);
    this.callback.onResult(result);
  }
}
