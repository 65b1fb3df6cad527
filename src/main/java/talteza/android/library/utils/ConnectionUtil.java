/*
 * Delegates stopping request threads to BaseThread's static stopAllThread.
 */
package talteza.android.library.utils;

import talteza.android.library.base.thread.BaseThread;

/**
 * 网络连接服务
 */
public class ConnectionUtil {

	/** 停止所有正在运行的请求线程 */
	public static void stopAllService() {
		BaseThread.stopAllThread();
	}
}
