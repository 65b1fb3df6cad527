/*
 * Creates a new activity on the server from a pool thread. The constructor stores the form values
 * and the callback. run() then builds one authenticated addactivity request with those values in
 * the query string and executes it with up to three retries. It hands the unparsed RequestResult
 * to the callback on that same pool thread.
 */
package com.belvimex.xy.doctor.engine.brand.task;

import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.brand.request.BrandListRequest;

/**
 * request异步请求
 * 
 */
public final class AddActivityTask implements PoolTask {
	/**
	 * reques回调对象
	 */
	private ResultCallback callback;
	private String activityName;
	private String startTime;
	private String endTime;
	private String address;
	/**
	 * Sent as its decimal text through String.valueOf, so 30 becomes activity_pnum=30.
	 */
	private int personNum;
	private String introduce;
	private String money;

	/**
	 * 构造方法
	 * 
	 * @param callback
	 */
	public AddActivityTask(String activityName, String startTime, String endTime, String address, int personNum, String introduce, String money, ResultCallback callback) {
		this.activityName = activityName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.address = address;
		this.personNum = personNum;
		this.introduce = introduce;
		this.money = money;
		this.callback = callback;
	}

	/**
	 * 使用线程池调用任务
	 */
	@Override
	public final void run() {
		new BrandListRequest();
		RequestData request = RequestFactory.newAuthRequest();
		// 有费用时才带上activity_money参数
		if (money != null && !money.equals("")) {
			// Free-text values (name, address, introduction) are URL encoded before being
			// concatenated into the query string.
			request.setUrl("https://api.app-server.example/xy/index.php?m=app&app=app&c=doctorpersonal&a=addactivity&activity_name=" + RequestData.encodeQueryValue(activityName)
					+ "&activity_starttime=" + startTime + "&activity_endtime=" + endTime + "&activity_address=" + RequestData.encodeQueryValue(address)
					+ "&activity_pnum=" + String.valueOf(personNum) + "&activity_introduce=" + RequestData.encodeQueryValue(introduce) + "&activity_money=" + money);
		} else {
			// Same URL without activity_money. When money is null or empty, the key is left out
			// entirely rather than sent with a blank value.
			request.setUrl("https://api.app-server.example/xy/index.php?m=app&app=app&c=doctorpersonal&a=addactivity&activity_name=" + RequestData.encodeQueryValue(activityName)
					+ "&activity_starttime=" + startTime + "&activity_endtime=" + endTime + "&activity_address=" + RequestData.encodeQueryValue(address)
					+ "&activity_pnum=" + String.valueOf(personNum) + "&activity_introduce=" + RequestData.encodeQueryValue(introduce));
		}
		request.setRetryCount(3);
		// Blocks the pool thread until the request completes. The result is not parsed here, so
		// the callback must inspect the status and body itself.
		RequestResult result = new HttpRequest(request).execute();
		// callback must be non-null; otherwise a NullPointerException is thrown here, after the
		// request has already been executed.
		callback.onResult(result);
	}

}
