/*
 * Gives entry points for personal-account actions: changing the mobile number and sending
 * feedback. Each static method wraps its arguments in a PoolTask and hands it to the shared
 * PersonalExecutor. It returns straight away, and the result reaches the callback when the task
 * runs.
 */
package com.belvimex.xy.common.engine.personal;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.personal.task.EditMobileTask;
import com.belvimex.xy.common.engine.personal.task.FeedbackTask;

public final class PersonalTasks {
	private static PersonalTasks instance;

	static {
		instance = new PersonalTasks();
	}

	public static PersonalTasks getInstance() {
		return instance;
	}

	/**
	 * 修改手机号
	 * 
	 * @param mobile
	 * @param mobileCode
	 * @param callback
	 */
	public static void editMobile(String mobile, int mobileCode,
			com.belvimex.xy.common.engine.personal.callback.ResultCallback callback) {
		PersonalExecutor.getInstance().addTask(
				new EditMobileTask(mobile, mobileCode, callback));
	}

	/**
	 * 反馈意见
	 * 
	 * @param phone
	 * @param content
	 * @param type
	 * @param callback
	 */
	public static void submitFeedback(String phone, String content, int type,
			ResultCallback callback) {
		PersonalExecutor.getInstance().addTask(
				new FeedbackTask(phone, content, type, callback));
	}
}
