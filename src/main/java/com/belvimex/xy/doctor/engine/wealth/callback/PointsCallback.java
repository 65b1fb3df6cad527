/*
 * Receives the points query result from LoadPointsTask.run, wrapped in a RequestContentResult of
 * MyPoints.
 */
package com.belvimex.xy.doctor.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.wealth.bean.MyPoints;

/**
 * 查询积分结果回调
 */
public interface PointsCallback {
    public void onPointsLoaded(RequestContentResult<MyPoints> result);
}
