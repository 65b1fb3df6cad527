/*
 * Tracks started threads in a shared static list. startThread sets isRun, registers the thread and
 * starts it. The thread leaves the list when threadRun returns or throws, or when stopThread is
 * called. Stopping only clears the flag and never interrupts, so threadRun has to check isRun to
 * end. The debug flag decides whether the log methods print.
 */
package talteza.android.library.base.thread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import talteza.android.library.utils.LogUtil;

/**
 * 线程基类：子类实现threadRun()，通过startThread()/stopThread()启停。
 * 运行中的线程记录在列表中，可一并停止。
 */
public abstract class BaseThread extends Thread implements IThreadHandle {

	/**
	 * Copy-on-write lets stopAllThread iterate while threads remove themselves from the list.
	 */
	private static final List<BaseThread> runningThreads = new CopyOnWriteArrayList<BaseThread>();

	/** 运行标志，stopThread()后为false */
	protected volatile boolean isRun = false;
	/** 是否由stopThread()主动停止 */
	protected volatile boolean initiativeStop = false;
	protected CountDownLatch signal;
	private boolean debug = false;

	protected abstract void threadRun();

	@Override
	public final void run() {
		try {
			threadRun();
		} finally {
			// This is in finally, so a thread that ends with an exception still leaves the list.
			removeThreadInList();
		}
	}

	@Override
	public void startThread() {
		// isRun is set before start(), so threadRun sees it true from its first check.
		isRun = true;
		// The thread is added before start(), so one that finishes at once still finds itself in
		// the list to remove.
		runningThreads.add(this);
		start();
	}

	@Override
	public void stopThread() {
		// initiativeStop lets code tell a deliberate stop from a natural end.
		initiativeStop = true;
		isRun = false;
		removeThreadInList();
	}

	/** 停止所有运行中的线程 */
	public static void stopAllThread() {
		for (BaseThread thread : runningThreads) {
			// Each call removes a thread from the list, but the copy-on-write iterator still
			// visits every thread present when the loop began.
			thread.stopThread();
		}
	}

	protected void removeThreadInList() {
		runningThreads.remove(this);
	}

	@Override
	public void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	@Override
	public boolean isDebug() {
		return debug;
	}

	@Override
	public void setSignal(CountDownLatch signal) {
		this.signal = signal;
	}

	/** 调试模式下打印日志 */
	protected void log(String msg) {
		if (debug) {
			LogUtil.d(msg, getName());
		}
	}

	protected void log(String msg, Throwable tr) {
		if (debug) {
			LogUtil.d(getName() + ": " + msg, tr);
		}
	}
}
