/*
 * Callback interface for a page of Myfansdoc entries; FansDocTask.run calls onResult with whatever
 * result CommunityApi.getMyFansDoc returns.
 */
package com.belvimex.xy.common.engine.community.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;

import java.util.List;

/**
* @Description:获取我的粉丝医生的回调
*/
public interface FansDocListener {
	public void onResult(RequestContentResult<List<Myfansdoc>> result);
}
