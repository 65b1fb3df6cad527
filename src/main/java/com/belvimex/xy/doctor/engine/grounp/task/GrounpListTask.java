/*
 * Pool task that creates a group from an id, a name and member ids through GrounpApi.addGroup,
 * then passes the result to its callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;

import java.util.List;

public final class GrounpListTask implements PoolTask {
    private GrounpBaseCallback callback;
    private String groupId;
    private String groupName;
    private List<Integer> memberIds;

    /**
     * Takes memberIds before groupName, unlike addGroup; since the two types differ, swapping them
     * at a call site fails to compile rather than silently mixing them up.
     */
    public GrounpListTask(String groupId, List<Integer> memberIds, String groupName, GrounpBaseCallback grounpBaseCallback) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.memberIds = memberIds;
        this.callback = grounpBaseCallback;
    }

    @Override
    public final void run() {
        RequestContentResult<GrounpBaseBean> requestContentResultAddGroup = new GrounpApi().addGroup(this.groupId, this.groupName, this.memberIds);
        this.callback.onResult(requestContentResultAddGroup);
    }
}
