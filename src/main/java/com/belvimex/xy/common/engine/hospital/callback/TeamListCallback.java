/*
 * Callback that TeamListFetchTask calls once from run, with the result of fetching a list of
 * teams.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Team;

import java.util.List;

/**
 * 查询团队列表的回调
 */

public interface TeamListCallback
{

    void onResult(RequestContentResult<List<Team>> result);
}
