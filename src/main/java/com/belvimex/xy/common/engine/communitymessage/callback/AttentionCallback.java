/*
 * Receives an attention fetch's result; AttentionTask calls onResult once its API request has
 * returned.
 */
package com.belvimex.xy.common.engine.communitymessage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;

import java.util.List;

public interface AttentionCallback
{
  public abstract void onResult(RequestContentResult<List<AttentionMessage>> result);
}
