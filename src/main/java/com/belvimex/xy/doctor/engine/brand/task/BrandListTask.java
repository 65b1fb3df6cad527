/*
 * Runs the activity-list fetch off the calling thread. When the pool executes run(),
 * BrandListRequest.fetch() blocks that pool thread, and the parsed result goes straight to the
 * callback on the same thread. The callback must therefore switch threads itself if it needs to.
 */
package com.belvimex.xy.doctor.engine.brand.task;

import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;
import com.belvimex.xy.doctor.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.doctor.engine.brand.request.BrandListRequest;

import java.util.List;

/**
 * request异步请求
 * 
 */
public final class BrandListTask implements PoolTask {

	/**
	 * reques回调对象
	 */
	private BrandListCallback callback;

	/**
	 * 构造方法
	 * 
	 * @param callback
	 */
	public BrandListTask(BrandListCallback callback) {
		this.callback = callback;
	}

	/**
	 * 使用线程池调用任务
	 */
	@Override
	public final void run() {
		RequestContentResult<List<BrandListBean>> result = new BrandListRequest().fetch();
		// A null callback fails only here, after the network call has finished.
		callback.onResult(result);
	}

}
