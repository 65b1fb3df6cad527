/*
 * Queued task that fetches the wealth summary through a new WealthApi instance and hands the
 * RequestContentResult of MyWealth to the callback, which must not be null since it is called
 * without a check.
 */
package com.belvimex.xy.doctor.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.doctor.engine.wealth.fetch.WealthApi;

/**
 * @获取财富
 *
 */
public final class LoadWealthTask implements PoolTask {
    
	private WealthCallback callback;
    public LoadWealthTask(WealthCallback callback) {
       this.callback = callback;
    }
    @Override
    public void run() {
        WealthApi fetcher = new WealthApi();
        RequestContentResult<MyWealth> result = fetcher.getMyWealth();
        callback.onWealthLoaded(result);
    }

}
