/*
 * Queued task that keeps the paging and filter arguments captured at construction. When run, it
 * passes them to WealthApi.getWealthRecords and delivers the resulting list to the callback.
 */
package com.belvimex.xy.doctor.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.wealth.bean.Wealth;
import com.belvimex.xy.doctor.engine.wealth.callback.WealthListCallback;
import com.belvimex.xy.doctor.engine.wealth.fetch.WealthApi;

import java.util.List;

/**
 * @获取交易记录列表
 *
 */
public final class LoadWealthListTask implements PoolTask {
    
	private WealthListCallback callback;
	private int category;
	private String filter;
	private String subFilter;
	private int pageIndex;
	/**
	 * Holds whatever the caller supplied; WealthManager always passes 20.
	 */
	private int pageSize;
	
    public LoadWealthListTask(int category,String filter,String subFilter,int pageIndex,int pageSize,WealthListCallback callback) {
    	this.pageIndex=pageIndex;
    	this.category=category;
    	this.filter=filter;
    	this.pageSize=pageSize;
    	this.subFilter=subFilter;
       this.callback=callback;
    }
    @Override
    public void run() {
        WealthApi fetcher = new WealthApi();
        // Arguments keep their captured values; filter and subFilter are forwarded as given,
        // including null.
        RequestContentResult<List<Wealth>> result=fetcher.getWealthRecords(category,filter,subFilter,pageIndex,pageSize);
        callback.onWealthListLoaded(result);
    }

}
