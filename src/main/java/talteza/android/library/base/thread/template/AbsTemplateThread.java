/*
 * Runs longTimeOperate on this thread, then posts the result to the main looper. There
 * handleResult runs only if isRun is still true at that moment, so a stop between the end of the
 * work and the post drops the result.
 */
package talteza.android.library.base.thread.template;

import android.os.Handler;
import android.os.Looper;

import talteza.android.library.base.thread.BaseThread;

/**
 * 线程模板：longTimeOperate()在本线程中执行，其结果交给主线程中的handleResult()；
 * 线程被停止后不再回调。
 */
public abstract class AbsTemplateThread<T> extends BaseThread {

	protected abstract T longTimeOperate();

	protected abstract void handleResult(T result);

	@Override
	protected void threadRun() {
		final T result = longTimeOperate();
		// The handler is bound to the main looper, so handleResult runs on the main thread
		// whatever thread posts.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isRun) {
					handleResult(result);
				}
			}
		});
	}
}
