/*
 * Static entry points that wrap a callback in a specific async task and hand it to the
 * TaskScheduler singleton. Each method builds exactly one task and returns at once, so results
 * arrive only through the callback. ResultCallback here is the plugin request type, not the
 * personal callback interface of the same name. The static instance is reachable through
 * getInstance, but every method is static and does not touch it.
 */
package com.belvimex.xy.common.engine.task;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.task.async.BadgeFetchTask;
import com.belvimex.xy.common.engine.task.async.BadgeListTask;
import com.belvimex.xy.common.engine.task.async.TaskListByTypeTask;
import com.belvimex.xy.common.engine.task.async.TaskListTask;
import com.belvimex.xy.common.engine.task.async.TaskRankTask;
import com.belvimex.xy.common.engine.task.async.TaskRewardTask;
import com.belvimex.xy.common.engine.task.callback.BadgeCallback;
import com.belvimex.xy.common.engine.task.callback.TaskListByTypeCallback;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.engine.task.callback.TaskRankCallback;

public final class TaskDispatcher {

	private static TaskDispatcher instance = new TaskDispatcher();

	public static TaskDispatcher getInstance() {
		return instance;
	}

	/**
	 * pageNo and nid are not passed on; the task always gets the fixed arguments 1 and
	 * Integer.MAX_VALUE.
	 */
	public static void addSingleTask(int pageNo, int nid, TaskListCallback callback) {
		TaskScheduler.getInstance()
				.addTask(new TaskListTask(1, Integer.MAX_VALUE, callback));
	}

	/**
	 * Passes pageNo with a fixed 20; nid is not forwarded.
	 */
	public static void addRepeatTask(int pageNo, int nid, TaskRankCallback callback) {
		TaskScheduler.getInstance()
				.addTask(
						new TaskRankTask(pageNo, 20, callback));
	}

	/**
	 * Same as addRepeatTask, with name also forwarded; nid is dropped.
	 */
	public static void addNamedTask(int pageNo, int nid, String name,
	                                TaskListByTypeCallback callback) {
		TaskScheduler.getInstance()
				.addTask(
						new TaskListByTypeTask(pageNo, 20, name,
								callback));
	}

	/**
	 * Forwards the id and callback unchanged to a reward task.
	 */
	public static void addRequestTask(int id, ResultCallback callback) {
		TaskScheduler.getInstance()
				.addTask(new TaskRewardTask(id, callback));
	}

	public static void addCallbackTask(BadgeCallback callback) {
		TaskScheduler.getInstance().addTask(new BadgeListTask(callback));
	}

	/**
	 * Builds a BadgeFetchTask with the given id and submits it the same way as every other method.
	 */
	public static void addImmediateRequestTask(int id, ResultCallback callback) {
		TaskScheduler.getInstance().addTask(new BadgeFetchTask(id, callback));
	}

}
