/*
 * Entry point for points, wealth and transaction-record queries. Each static method builds a task,
 * adds it to the shared WealthTaskQueue and returns at once. The matching callback receives the
 * result from that task's run method.
 */
package com.belvimex.xy.doctor.engine.wealth;

import com.belvimex.xy.doctor.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthListCallback;
import com.belvimex.xy.doctor.engine.wealth.task.LoadPointsTask;
import com.belvimex.xy.doctor.engine.wealth.task.LoadWealthListTask;
import com.belvimex.xy.doctor.engine.wealth.task.LoadWealthTask;

/**
 * 会员成长值 
 */
public final class WealthManager {
	
	/**
	 * Eager singleton; the static methods here do not use it.
	 */
	private static WealthManager instance = new WealthManager();

    public static WealthManager getInstance() {
        return instance;
    }
    
    /**
     * 取得交易记录列表（每页固定20条，pageSize参数不生效）
     * @param callback
     */
    public static void loadWealthList(int category,String filter,String subFilter,int pageIndex,final int pageSize,WealthListCallback callback) {
    	// The page size is fixed here: a call with pageSize 50 still queues a task with 20, while
    	// category, both filters and pageIndex pass through unchanged.
    	WealthTaskQueue.getInstance().addTask(new LoadWealthListTask(category,filter,subFilter,pageIndex,20,callback));

    }

    /**
     * 取得积分
     * @param callback
     */
    public static void loadPoints(PointsCallback callback){
    	WealthTaskQueue.getInstance().addTask(new LoadPointsTask(callback));
    }

    /**
     * 取得财富
     * @param callback
     */
    public static void loadWealth(WealthCallback callback){
    	WealthTaskQueue.getInstance().addTask(new LoadWealthTask(callback));
    }

}
