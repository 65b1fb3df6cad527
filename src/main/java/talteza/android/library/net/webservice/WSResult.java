/*
 * Carries one web service response to a ResultHandler, along with its request code, the
 * originating WSRequest, transport details and an optional loading dialog. It can start and stop
 * that dialog by delegating to it. exceptionCode stays 0 unless a caller sets it, as WSRequestUtil
 * does with -1 when the network is down.
 */
package talteza.android.library.net.webservice;

import org.ksoap2.serialization.SoapObject;

import talteza.android.library.base.BaseBean;
import talteza.android.library.global.ILoadingDialog;

/**
 * 返回结果实体类
 */
public class WSResult extends BaseBean implements ILoadingDialog {

	private static final long serialVersionUID = 1L;

	/** 请求回调码 */
	public int requestCode;
	/** 实体对象 */
	public SoapObject soapObject;
	/** 服务器地址(域名或IP地址) */
	public String host;
	/** 请求路径 */
	public String path;
	/** 服务器端口 */
	public int port;
	/** 请求消息内容 */
	public String requestDump;
	/** 响应消息内容 */
	public String responseDump;
	public String jsonResult;
	/** 方便使用 */
	public WSRequest wsRequest;
	/** 交由WSResult自动管理 */
	public ILoadingDialog loadingDialog;
	public int exceptionCode = 0;

	public WSResult(int requestCode, SoapObject soapObject, ILoadingDialog loadingDialog, WSRequest req) {
		super();
		this.requestCode = requestCode;
		this.soapObject = soapObject;
		this.loadingDialog = loadingDialog;
		this.wsRequest = req;
		// jsonResult is the text of the first property. It is filled only when a SoapObject is
		// given whose toString is not the empty form anyType{}.
		if(this.soapObject != null && !this.soapObject.toString().equals("anyType{}")) {
			jsonResult = this.soapObject.getPropertyAsString(0);
		}
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public WSResult setExceptionCode(int exceptionCode) {
		this.exceptionCode = exceptionCode;
		return this;
	}

	@Override
	public void startLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.startLoadingDialog();
		}
	}

	@Override
	public void stopLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.stopLoadingDialog();
		}
	}

}
