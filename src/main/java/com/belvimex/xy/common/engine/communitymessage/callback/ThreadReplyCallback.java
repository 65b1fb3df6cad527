/*
 * Receives a thread-reply fetch's result; ThreadReplyTask calls onResult once the API request has
 * returned.
 */
package com.belvimex.xy.common.engine.communitymessage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;

import java.util.List;

public abstract interface ThreadReplyCallback
{
  public abstract void onResult(RequestContentResult<List<ThreadReplyMessage>> result);
}
