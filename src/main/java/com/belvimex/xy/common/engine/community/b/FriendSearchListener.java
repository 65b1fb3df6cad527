/*
 * Callback interface whose onResult receives friend-search matches as a result that wraps a list
 * of Friendsearchdoc entries, whether the search succeeded or failed.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;

import java.util.List;

/**
* @Description:搜索好友接口回调
*/
public interface FriendSearchListener {
	public void onResult(RequestContentResult<List<Friendsearchdoc>> result);
}
