/*
 * Pool task holding an int ID and a callback. When run, it builds a new TeamService, calls
 * fetchTeamsByDoctor with that ID, and passes the list result to the callback on the thread
 * running the task.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.team.TeamService;

import java.util.List;

/**
 * 获取团队列表
 */

public final class TeamListFetchTask implements PoolTask
{
    private TeamListCallback callback;
    /**
     * Set from the departmentId argument of TeamRequests.requestTeamList, then passed unchanged to
     * fetchTeamsByDoctor.
     */
    private int      teamId;

    public TeamListFetchTask(int teamId, TeamListCallback callback)
    {
        this.callback = callback;
        this.teamId = teamId;
    }

    @Override
    public final void run()
    {
        TeamService hospitalDepartmemtService = new TeamService();
        RequestContentResult<List<Team>> reception = hospitalDepartmemtService.fetchTeamsByDoctor(teamId);
        callback.onResult(reception);
    }
}
