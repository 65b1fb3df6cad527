package talteza.android.library.base.thread;

import java.util.concurrent.CountDownLatch;

/**
 * 为线程处理接口<br/>
 * 实现请使用:<br/>
 * <code>setDebug()</code>设置是否调试<br/>
 * <code>isDebug()</code>判断是否调试<br/>
 * <code>setSignal()</code>设置UI标志<br/>
 * <code>startThread()</code>启动线程<br/>
 * <code>stopThread()</code>停止线程<br/>
 */
public interface IThreadHandle {

	/**
	 * 设置是否调试
	 */
	public void setDebug(boolean isDebug);

	/**
	 * 读取获得是否调试
	 */
	public boolean isDebug();

	/**
	 * 设置同步锁
	 * 
	 * @param signal
	 */
	public void setSignal(CountDownLatch signal);

	/**
	 * 开始线程
	 */
	public void startThread();

	/**
	 * 停止线程
	 */
	public void stopThread();
}
