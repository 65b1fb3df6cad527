/*
 * Pool task that fetches one page of recommended doctors through ForumApi and passes the result to
 * DoctorListCallback.
 */
package com.belvimex.xy.doctor.engine.forum.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.forum.api.ForumApi;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.doctor.engine.forum.callback.DoctorListCallback;

import java.util.List;

public final class RecommendedDoctorsTask implements PoolTask {

	private int page;
	private int perpage;
	private DoctorListCallback callback;
/**
 * 根据分页获得 推荐医生
 * @param page
 * @param perpage
 * @param callback
 */
	public RecommendedDoctorsTask(int page, int perpage,
			DoctorListCallback callback) {
		super();
		this.page = page;
		this.perpage = perpage;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Request and callback both run on the thread executing run; the result is forwarded as
		// is, failure included.
		RequestContentResult<List<Getrecommenddoctor>> result=new ForumApi().getRecommendDoctors(page, perpage);
		callback.onDoctorsLoaded(result);

	}

}
