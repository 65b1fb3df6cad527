/*
 * Receives a group-message fetch's result; GroupMessageTask calls onResult after the request
 * returns.
 */
package com.belvimex.xy.common.engine.communitymessage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;

import java.util.List;

public abstract interface GroupMessageCallback
{
  public abstract void onResult(RequestContentResult<List<GroupMessage>> result);
}
