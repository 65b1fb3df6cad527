/*
 * Pool task that fetches the user's Mygroups list for a forumId and page and passes the result
 * unchanged to a MyGroupsListener. Unlike the other list tasks it takes no page size. The run
 * method builds its own CommunityApi and calls the listener on the pool thread, success or
 * failure.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.b.MyGroupsListener;
import com.belvimex.xy.common.engine.community.bean.Mygroups;

import java.util.List;

/**
 * Description: 获取我的圈子列表任务
 */
public final class MyGroupsTask implements PoolTask {
    private int forumId;
    private int page;
    private MyGroupsListener listener;

    public MyGroupsTask(int forumId, int page, MyGroupsListener listener) {
        this.forumId = forumId;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final void run() {
        CommunityApi communityApi = new CommunityApi();
        RequestContentResult<List<Mygroups>> result = communityApi.getMyGroups(forumId, page);
        listener.onResult(result);
    }
}
