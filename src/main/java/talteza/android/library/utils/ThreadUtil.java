/*
 * Adapts a SyncInterface to AbsTemplateThread. The value runInWorkThread returns from
 * longTimeOperate is the one handleResult passes to workThreadIsDone.
 */
package talteza.android.library.utils;

import talteza.android.library.base.thread.template.AbsTemplateThread;

/**
 * 线程工具：工作线程中执行耗时操作，完成后在主线程中回调
 */
public class ThreadUtil {

	public interface SyncInterface<T> {
		/** 在工作线程中执行 */
		T runInWorkThread();

		/** 工作线程执行完毕后在主线程中回调 */
		void workThreadIsDone(T result);
	}

	/** 返回尚未启动的线程，调用startThread()启动 */
	public static <T> AbsTemplateThread<T> syncRun(final SyncInterface<T> sync) {
		return new AbsTemplateThread<T>() {
			@Override
			protected T longTimeOperate() {
				return sync.runInWorkThread();
			}

			@Override
			protected void handleResult(T result) {
				sync.workThreadIsDone(result);
			}
		};
	}
}
