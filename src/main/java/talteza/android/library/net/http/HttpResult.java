/*
 * Serializable result holder passed between request code and callbacks: it carries the request
 * code, either a result code or the response text, an optional exception, the originating
 * parameters and an optional loading indicator that it can start and stop.
 */
package talteza.android.library.net.http;

import talteza.android.library.base.BaseBean;
import talteza.android.library.global.ILoadingDialog;
import talteza.android.library.net.http.param.NetParam;

/**
 * 包含请求结果的一些参数和属性标志。
 * */
public class HttpResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String jsonResult;
	public int requestCode;
	public int resultCode;
	public Exception requestException;
	public NetParam<?> requestParams;
	public ILoadingDialog loadingDialog;

	/**
	 * Used when only a result code is known; jsonResult and requestException stay null.
	 */
	public HttpResult(int requestCode, int resultCode,
			ILoadingDialog loadingDialog, NetParam<?> requestParams) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.loadingDialog = loadingDialog;
		this.requestParams = requestParams;
	}

	public HttpResult(int requestCode, String jsonResult,
			ILoadingDialog loadingDialog, NetParam<?> requestParams) {
		this.requestCode = requestCode;
		this.jsonResult = jsonResult;
		this.loadingDialog = loadingDialog;
		this.requestParams = requestParams;
	}

	/**
	 * Same as the text constructor but also records the exception; resultCode stays 0.
	 */
	public HttpResult(int requestCode, String jsonResult,
			ILoadingDialog loadingDialog, NetParam<?> requestParams,
			Exception requestException) {
		this.requestCode = requestCode;
		this.jsonResult = jsonResult;
		this.loadingDialog = loadingDialog;
		this.requestParams = requestParams;
		this.requestException = requestException;
	}

	/** 启动指示器 */
	public void startLoading() {
		if (loadingDialog != null) {
			loadingDialog.startLoadingDialog();
		}
	}

	/** 关闭指示器 */
	public void stopLoading() {
		// An Exception thrown by the indicator is printed and swallowed, so closing it does not
		// propagate that exception to the caller.
		try {
			if (loadingDialog != null) {
				loadingDialog.stopLoadingDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
