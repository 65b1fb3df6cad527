/*
 * Callback taking the result type that ForumApi.getMyGroupsByType returns, for delivering the
 * caller's groups once loaded.
 */
package com.belvimex.xy.doctor.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.forum.bean.Mygroupsbytype;

import java.util.List;

public interface MyGroupsCallback {
    void onMyGroupsLoaded(RequestContentResult<List<Mygroupsbytype>> requestContentResult);
}
