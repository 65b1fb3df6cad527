/*
 * Sends one POST on a PostRequest thread and turns messages arriving on a Handler into
 * RequestCallback calls. Each call carries the request code and the original params. The Handler
 * is created inside sendRequest, so results come back on the caller's thread.
 */
package talteza.android.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import talteza.android.library.net.http.ConnectionConfig;
import talteza.android.library.net.http.HttpResult;
import talteza.android.library.net.http.RequestCallback;
import talteza.android.library.net.http.param.impl.PostParam;
import talteza.android.library.net.http.request.PostRequest;

/**
 * 异步HTTP请求：在请求线程中执行，结果在调用者线程中交给RequestCallback
 */
public class HttpRequestUtil {

	/** 默认超时（毫秒） */
	private static final int TIMEOUT = 20 * 1000;

	@SuppressLint("HandlerLeak")
	public static void sendRequest(Context context, final int requestCode, final PostParam params,
			final RequestCallback callback, boolean debug) {
		// The no-argument Handler binds to the current thread's Looper, so sendRequest must be
		// called on a thread that has one.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// With no callback, every incoming message is dropped.
				if (callback == null) {
					return;
				}
				switch (msg.what) {
				// For this what value, msg.obj is taken as the response body string.
				case 8899098:
					callback.onSuccess(new HttpResult(requestCode, (String) msg.obj, null, params));
					break;
				case 8899111:
					callback.onCancel(new HttpResult(requestCode, msg.what, null, params));
					break;
				// Any other what value counts as a failure, and msg.obj is cast to an Exception.
				default:
					callback.onException(new HttpResult(requestCode, null, null, params, (Exception) msg.obj));
					break;
				}
			}
		};
		// The same 20-second value fills both ConnectionConfig arguments.
		PostRequest request = new PostRequest(context, params, handler, new ConnectionConfig(TIMEOUT, TIMEOUT));
		request.setDebug(debug);
		request.startThread();
	}
}
