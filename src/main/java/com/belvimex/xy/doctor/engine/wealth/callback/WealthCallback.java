/*
 * Receives the wealth query result from LoadWealthTask.run, wrapped in a RequestContentResult of
 * MyWealth.
 */
package com.belvimex.xy.doctor.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;

/**
 * 查询财富结果回调
 */
public interface WealthCallback {
    public void onWealthLoaded(RequestContentResult<MyWealth> result);
}
