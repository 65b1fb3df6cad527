/*
 * Receives a post-reply fetch's result; PostReplyTask calls onResult once the API request has
 * returned.
 */
package com.belvimex.xy.common.engine.communitymessage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;

import java.util.List;

public abstract interface PostReplyCallback
{
  public abstract void onResult(RequestContentResult<List<PostReplyMessage>> result);
}
