/*
 * Entry points for forum requests: each static method wraps its arguments in a PoolTask, queues it
 * on the shared ForumExecutor and returns once addTask does. The task's run later delivers the
 * result to the callback. No state is kept here, and the static methods need no instance.
 */
package com.belvimex.xy.doctor.engine.forum;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.forum.task.DismissForumTask;
import com.belvimex.xy.doctor.engine.forum.task.MyGroupsTask;
import com.belvimex.xy.doctor.engine.forum.task.RecommendedDoctorsTask;
import com.belvimex.xy.doctor.engine.forum.task.RecommendedGroupsTask;
import com.belvimex.xy.doctor.engine.forum.callback.DoctorListCallback;
import com.belvimex.xy.doctor.engine.forum.callback.GroupListCallback;
import com.belvimex.xy.doctor.engine.forum.callback.MyGroupsCallback;
import com.belvimex.xy.common.engine.community.CommunityManager;

public final class ForumManager {
	private static ForumManager instance = new ForumManager();

	public static ForumManager getInstance() {
		return instance;
	}

	/**
	 * 获取我的群组
	 * 
	 * @param type
	 * @param page
	 * @param perpage
	 * @param callback
	 */
	public static void getMyGroups(int type, int page, int perpage,
			MyGroupsCallback callback) {	
		// The task is built with a page size of 20 whatever perpage holds; type and page pass
		// through unchanged.
		ForumExecutor.getInstance().addTask(
				new MyGroupsTask(type, page,  20, callback));
	}

	/**
	 * 获取推荐医生
	 * 
	 * @param page
	 * @param perpage
	 * @param callback
	 */
	public static void getRecommendedDoctors(int page, int perpage,
			DoctorListCallback callback) {
		// Page size is likewise fixed at 20 here.
		ForumExecutor.getInstance().addTask(
				new RecommendedDoctorsTask(page, 20, callback));
	}

	/**
	 * 获取推荐群组
	 * 
	 * @param page
	 * @param perpage
	 * @param callback
	 */
	public static void getRecommendedGroups(int page, int perpage,
			GroupListCallback callback) {
		ForumExecutor.getInstance().addTask(
				new RecommendedGroupsTask(page, 20, callback));
	}
	/**
	 * 解散讨论组
	 * @param fid 讨论组id
	 * @param callback
	 */
	public static void dismissForum(int fid,ResultCallback callback){
		// CommunityManager's listener holder is handed over so the task can announce the dismissal
		// once the server accepts it.
		ForumExecutor.getInstance().addTask(new DismissForumTask(fid,callback,CommunityManager.getInstance().getListenerHolder()));
	}

}
