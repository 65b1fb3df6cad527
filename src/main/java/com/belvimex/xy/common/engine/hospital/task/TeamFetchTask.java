/*
 * Pool task carrying a team ID and a callback. When run, it creates a new TeamService, fetches
 * that team's details, and passes the result to the callback on the thread running the task.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.team.TeamService;

/**
 * 获取团队的信息
 */

public final class TeamFetchTask implements PoolTask
{
    private TeamCallback callback;
    private int          teamId;

    public TeamFetchTask(int teamId, TeamCallback callback)
    {

        this.callback = callback;
        this.teamId = teamId;
    }

    @Override
    public final void run()
    {
        TeamService teamService = new TeamService();
        RequestContentResult<Team> reception = teamService.fetchTeamDetails(teamId);
        // The constructor does not check callback, so a null callback throws NullPointerException
        // here, after the fetch has already run.
        callback.onResult(reception);
    }
}
