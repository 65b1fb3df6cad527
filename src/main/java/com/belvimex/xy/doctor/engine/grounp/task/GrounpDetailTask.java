/*
 * Pool task that sends the delete request for one group and hands the result to its callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;

public final class GrounpDetailTask implements PoolTask {
    private GrounpBaseCallback callback;
    private int grounpId;

    public GrounpDetailTask(int grounpId, GrounpBaseCallback grounpBaseCallback) {
        this.grounpId = grounpId;
        this.callback = grounpBaseCallback;
    }

    @Override
    public final void run() {
        RequestContentResult<GrounpBaseBean> requestContentResultDeleteGroup = new GrounpApi().deleteGroup(this.grounpId);
        // The callback gets the result on the pool thread whether or not it succeeded; a null
        // callback would throw only after the request was already sent.
        this.callback.onResult(requestContentResultDeleteGroup);
    }
}
