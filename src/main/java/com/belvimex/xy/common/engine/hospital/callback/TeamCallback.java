/*
 * Callback that TeamFetchTask calls once, with the result of fetching one team.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Team;

/**
 * 查询团队信息回调
 */

public interface TeamCallback
{
    void onResult(RequestContentResult<Team> result);
}
