/*
 * Holds one shared thread pool, created eagerly in a static field; CommunityManager queues its
 * tasks here through getInstance and the addTask that this class inherits from ThreadPoolBase.
 */
package com.belvimex.xy.common.engine.community;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 执行器
 * 继承自ThreadPoolBase
 * 用来调用task,并执行相应task
 * 
 */
public final class CommunityExecutor extends ThreadPoolBase
{
	// 实例
	private static CommunityExecutor	instance	= new CommunityExecutor();

	/**
	 * 取得实例
	 * 
	 * @return CommunityExecutor实例
	 */
	public static CommunityExecutor getInstance()
	{
		return instance;
	}
}
