/*
 * Static entry points that wrap a team ID or a department ID, together with a callback, in a task
 * and pass it to HospitalTaskQueue.addTask. They return without waiting; the result reaches the
 * callback later, when the task's run method executes.
 */
package com.belvimex.xy.common.engine.hospital;

import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;
import com.belvimex.xy.common.engine.hospital.task.TeamFetchTask;
import com.belvimex.xy.common.engine.hospital.task.TeamListFetchTask;

public final class TeamRequests
{
    private static TeamRequests instance = new TeamRequests();

    /**
     * Returns the eager instance, though both request methods are static and need none.
     */
    public static TeamRequests getInstance()
    {
        return instance;
    }

    public static void requestTeam(final int teamId, TeamCallback callback)
    {
        TeamFetchTask fetchTask = new TeamFetchTask(teamId, callback);
        HospitalTaskQueue.getInstance().addTask(fetchTask);
    }

    public static void requestTeamList(final int departmentId, TeamListCallback callback)
    {
        TeamListFetchTask fetchTask = new TeamListFetchTask(departmentId, callback);
        HospitalTaskQueue.getInstance().addTask(fetchTask);
    }

}
