/*
 * Receives the Group list result; GroupTask calls onResult after its API request returns.
 */
package com.belvimex.xy.common.engine.communitymessage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;

import java.util.List;

public abstract interface GroupCallback
{
  public abstract void onResult(RequestContentResult<List<Group>> result);
}
