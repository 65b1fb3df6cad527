/*
 * Callback taking the same result type that ForumApi.getRecommendGroups returns, so a caller can
 * be handed the loaded group list.
 */
package com.belvimex.xy.doctor.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;

import java.util.List;

public interface GroupListCallback {
    void onGroupsLoaded(RequestContentResult<List<Getrecommendgroups>> requestContentResult);
}
