/*
 * Performs one POST on its own thread: requestStart logs the request, turns every recorded image
 * path into a string field on the PostParam, then sends the parameters through
 * HttpConnection.httpPost; handleResult reads the response as text and posts it to handler in the
 * same way as the GET task.
 */
package talteza.android.library.net.http.request;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import talteza.android.library.net.http.AbsNetThread;
import talteza.android.library.net.http.ConnectionConfig;
import talteza.android.library.net.http.HttpConnection;
import talteza.android.library.net.http.param.impl.PostParam;
import talteza.android.library.utils.ImageUtil;

/**
 * 用于异步执行的Post请求任务
 * */
public class PostRequest extends AbsNetThread {
	private Context mctx;
	private PostParam params;
	private ConnectionConfig config;

	public PostRequest(Context mctx, PostParam params, Handler handler,
			ConnectionConfig config) {
		this.mctx = mctx;
		this.params = params;
		this.handler = handler;
		this.config = config;
		// The thread name is the module name, so a null params fails at construction.
		this.setName(this.params.getModuleName());
	}

	/**
	 * Builds the log text for the start of the request; it tolerates a null context and prints the
	 * field map through its toString.
	 */
	private String getStartDebugMessage() {
		if (params == null) {
			return "请求参数为空，这是一个非正常的请求调用";
		}
		String debugMsg = "-----------------------------Post请求访问开始("
				+ params.getModuleName() + ")-----------------------------\n";
		debugMsg += "Request Class->"
				+ (mctx == null ? "\n" : (mctx.getClass().getName() + "\n"));
		debugMsg += "URL->" + params.getURL() + "\n";
		debugMsg += "Params->" + params.getParam().toString();
		return debugMsg;
	}

	@Override
	protected void handleResult(InputStream in) throws Exception {
		if (in != null) {
			String result = HttpConnection.readData(in);
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 8899098;
				msg.obj = result;
				handler.sendMessage(msg);
				log("Request Result---->"
						+ result
						+ "\n-----------------------------Post请求访问正常结束("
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
		log(getStartDebugMessage());
		HashMap<String, String> imgPaths = params.getImgPaths();
		if (imgPaths.isEmpty() || imgPaths.size() <= 0) {
		} else {
			// 图片按路径加载并转为字符串后作为普通参数提交
			for (Map.Entry<String, String> entry : imgPaths.entrySet()) {
				// Each path goes through ImageUtil.fitSizeImg, whose result is cast to
				// BitmapDrawable, and the bitmap's string form is stored as an ordinary field
				// under the image key, replacing any text field of that name; these fields remain
				// in the PostParam after the request.
				String bitmapStr = ImageUtil.bitmaptoString(
						((BitmapDrawable) ImageUtil.fitSizeImg(entry
								.getValue())).getBitmap());
				params.addParam(entry.getKey(), bitmapStr);
			}
		}
		return HttpConnection.httpPost(params, config);
	}
}
