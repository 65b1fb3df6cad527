/*
 * Callback interface for a page of Myfans entries; FansTask.run hands it the result of
 * CommunityApi.getMyFans without checking it.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfans;

import java.util.List;

/**
* @Description:获取我的粉丝人的回调
*/
public interface FansListener {
	public void onResult(RequestContentResult<List<Myfans>> result);
}
