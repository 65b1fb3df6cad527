/*
 * Pool task that sends grounpId, groupName, keyword and memberIds to GrounpApi.updateGroup and
 * passes the result to its callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;

import java.util.List;

public final class GrounpMembersTask implements PoolTask {
    private GrounpBaseCallback callback;
    private int grounpId;
    private String groupName;
    private String keyword;
    private List<Integer> memberIds;

    /**
     * The constructor takes memberIds before keyword while updateGroup takes keyword first; run
     * restores that order, so both must change together.
     */
    public GrounpMembersTask(int grounpId, String groupName, List<Integer> memberIds, String keyword, GrounpBaseCallback grounpBaseCallback) {
        this.groupName = groupName;
        this.keyword = keyword;
        this.memberIds = memberIds;
        this.grounpId = grounpId;
        this.callback = grounpBaseCallback;
    }

    @Override
    public final void run() {
        RequestContentResult<GrounpBaseBean> requestContentResultUpdateGroup = new GrounpApi().updateGroup(this.grounpId, this.groupName, this.keyword, this.memberIds);
        // Called with the result on the pool thread whatever its outcome.
        this.callback.onResult(requestContentResultUpdateGroup);
    }
}
