/*
 * Performs one GET on its own thread: requestStart builds the URL from GetParam and opens it
 * through HttpConnection with the given ConnectionConfig, and handleResult reads the whole
 * response as text and posts it to handler.
 */
package talteza.android.library.net.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

import talteza.android.library.net.http.AbsNetThread;
import talteza.android.library.net.http.ConnectionConfig;
import talteza.android.library.net.http.HttpConnection;
import talteza.android.library.net.http.param.impl.GetParam;

/**
 * 用于异步执行的Get请求任务
 * */
public class GetRequest extends AbsNetThread {
	private Context mctx;
	private GetParam params;
	private ConnectionConfig config;

	public GetRequest(Context mctx, GetParam params, Handler handler,
			ConnectionConfig config) {
		this.mctx = mctx;
		this.params = params;
		this.handler = handler;
		this.config = config;
		// The thread name comes from the module name, so params must not be null when
		// constructing.
		this.setName(this.params.getModuleName());
	}

	@Override
	protected void handleResult(InputStream in) throws Exception {
		// A null stream yields the empty message 8899100 instead of the text message 8899098.
		if (in != null) {
			String result = HttpConnection.readData(in);
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 8899098;
				msg.obj = result;
				handler.sendMessage(msg);
				log("Request Result---->" + result);
				log("-----------------------------Get请求访问正常结束("
						+ params.getModuleName()
						+ ")-----------------------------");
			}
		} else {
			if (handler != null) {
				handler.sendEmptyMessage(8899100);
			}
		}
	}

	@Override
	protected InputStream requestStart() throws Exception {
		String URL = params.getURL();
		log("-----------------------------Get请求访问开始("
				+ params.getModuleName() + ")-----------------------------");
		// mctx must be non-null, since its class name is logged.
		log("URL-->" + URL + "\nRequest Class:" + mctx.getClass().getName());
		return HttpConnection.httpGet(URL, config);
	}

}
