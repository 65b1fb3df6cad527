/*
 * Runs one HTTP request on a background thread: threadRun calls the subclass's requestStart,
 * checks the inherited isRun flag, then hands the stream to handleResult, reporting cancellation
 * and failures to handler as coded messages.
 */
package talteza.android.library.net.http;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.SocketTimeoutException;

import talteza.android.library.base.thread.BaseThread;

/**
 * 网络请求父类
 * */
public abstract class AbsNetThread extends BaseThread {
	protected Handler handler;

	protected abstract void handleResult(InputStream in) throws Exception;

	protected boolean isCancel() {
		if (!isRun) {
			log("****Get请求访问手动结束****");
			handler.sendEmptyMessage(8899111);
			removeThreadInList();
			return true;
		}
		return false;
	}

	protected abstract InputStream requestStart() throws Exception;

	@Override
	protected void threadRun() {
		try {
			InputStream in = requestStart();
			// Cancellation is checked only after requestStart returns, so a stopped task still
			// makes the call but skips handleResult.
			if (!isCancel()) {
				handleResult(in);
			}
		} catch (SocketTimeoutException e) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = 8899113;
				msg.arg2 = initiativeStop ? 1 : 0;
				msg.obj = e;
				handler.sendMessage(msg);
			}
			log("Socket超时", e);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 8899099;
			msg.arg2 = initiativeStop ? 1 : 0;
			msg.obj = e;
			if (handler != null) {
				handler.sendMessage(msg);
			}
			e.printStackTrace();
		} finally {
			// Runs on every outcome so that any waiter on signal is released.
			if (signal != null) {
				signal.countDown();
			}
		}
	}
}
