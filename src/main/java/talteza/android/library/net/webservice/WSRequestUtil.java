/*
 * Static ksoap2 client that keeps a process-wide current config. It runs SOAP calls either
 * synchronously or on a background thread, with the result delivered through a Handler. init or
 * setDefaultConfig must set the current config first; otherwise getStringFromService throws.
 * getStringFromService turns a WSRequest into a SoapObject body, picks a plain or Basic-auth
 * transport, calls the service and copies the response and transport details into a WSResult.
 * sendRequest wraps that call in an AbsTemplateThread and sends the result, or the exception, back
 * to the ResultHandler on the thread that created the Handler.
 */
package talteza.android.library.net.webservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import talteza.android.library.base.thread.BaseThread;
import talteza.android.library.base.thread.template.AbsTemplateThread;
import talteza.android.library.global.BaseApplication;
import talteza.android.library.global.ILoadingDialog;
import talteza.android.library.utils.LogUtil;

/**
 * 网络请求工具类(base on ksoap2)
 * 
 * @Attention 使用本工具类之前，需要在Application中进行配置(初始化函数:init(WSConfig))
 * 
 */
public class WSRequestUtil {

	/** 是否已经初始化 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	/** 默认的配置 */
	private static WSConfig defaultConfig;
	/** 配置集合 */
	private static LinkedHashMap<String, WSConfig> configs = new LinkedHashMap<String, WSConfig>();
	/** 使用当中的配置 */
	private static WSConfig inUseConfig;
	
	/**
	 * 添加配置
	 */
	public static void addConfig(WSConfig config) {
		// Configs are keyed by URL and the first one wins: a second config with the same URL
		// leaves the stored one in place.
		WSConfig mConfig = configs.get(config.WEB_SERVER_URL);
		if (mConfig == null) {
			configs.put(config.WEB_SERVER_URL, config);
		}
	}

	/**
	 * 添加并切换配置
	 */
	public static void addConfigAndChange(WSConfig config) {
		addConfig(config);
		// The current config becomes the argument itself, even when the map kept an earlier config
		// for the same URL.
		inUseConfig = config;
	}

	/**
	 * 获取指定的某个配置
	 */
	public static WSConfig getConfig(String webServiceUrl) {
		return configs.get(webServiceUrl);
	}

	/**
	 * 获得请求结果 备注： 本方法内部不处理异常，由调用者处理。
	 * 
	 * @param request  请求参数
	 * @param methodName 方法名
	 * @throws Exception
	 */
	public static WSResult getStringFromService(WSRequest request, String methodName, WSResult result) throws Exception {
		if (inUseConfig == null) {
			throw new NullPointerException("使用本工具类之前，需要在Application中进行配置(初始化函数：init(WSConfig))");
		}
		if (TextUtils.isEmpty(inUseConfig.NAMESPACE) || TextUtils.isEmpty(inUseConfig.WEB_SERVER_URL)) {
			throw new NullPointerException("请检查配置信息关键参数，不能为空！");
		}
		// The method element uses the current config's namespace and the methodName argument, not
		// the request's own method name.
		SoapObject soapObject = new SoapObject(inUseConfig.NAMESPACE, methodName);
		// 添加基本参数
		Set<Map.Entry<String, String>> entrys = request.getParam().entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			soapObject.addProperty(entry.getKey(), entry.getValue());
		}
		// 设置envelope，用于发送webService请求，并接收webService的应答信息
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(inUseConfig.soapEnvelopeVersion);
		envelope.dotNet = inUseConfig.dotNet;
		boolean hasComplexParam = !request.getComplexParam().isEmpty();
		// 添加复杂参数
		if (hasComplexParam) {
			for (int i = 0, cnt = request.getComplexParam().size(); i < cnt; i++) {
				KvmSerializable property = request.getComplexParam().get(i);
				PropertyInfo info = new PropertyInfo();
				// Each complex parameter is named after its class's simple name and mapped in the
				// envelope to that class under the namespace. Two parameters of the same class
				// therefore share one element name.
				info.setName(property.getClass().getSimpleName()); 
				info.setValue(property); 
				info.setType(property.getClass()); 
				soapObject.addProperty(info);
				envelope.addMapping(inUseConfig.NAMESPACE, property.getClass().getSimpleName(), property.getClass());
			}
		}
		if (hasComplexParam)
			LogUtil.d("ComplexParam->" + request.getComplexParam().toString());
		envelope.bodyOut = soapObject;
		// Credentials on the request win over the config's; with neither, a plain HttpTransportSE
		// is built here.
		HttpTransportSE transport = isJoinAuth(request);
		if (transport == null) {
			transport = new HttpTransportSE(inUseConfig.WEB_SERVER_URL, inUseConfig.timeout);
		}
		transport.debug = inUseConfig.debug;
		List<HeaderProperty> headerProperties = new ArrayList<HeaderProperty>();
		// Each call asks the server to close the connection after responding.
		headerProperties.add(new HeaderProperty("Connection", "close"));
		transport.call(methodName, envelope, headerProperties);
		// 获取返回的数据
		Object retObj = null;
		// 判断返回结果的方式
		if (inUseConfig.getResultThroughGetResponseMethod) {
			retObj = envelope.getResponse();
		} else {
			boolean exception = true;
			try {
				retObj = envelope.bodyIn;
				exception = false;
			} catch (Exception e) { }
			if(exception) {
				retObj = envelope.getResponse();
			}
		}
		// Transport details and both dumps are copied into the result. ksoap2 fills the dumps only
		// when transport.debug is true.
		result.path = transport.getPath();
		result.host = transport.getHost();
		result.port = transport.getPort();
		result.requestDump = transport.requestDump;
		result.responseDump = transport.responseDump;
		if(inUseConfig.printLog) {
			LogUtil.d(String.format("path->%s\nhost->%s\nport->%d\nrequestDump->%s\nresponseDump->%s", result.path, result.host, result.port, result.requestDump, result.responseDump));
		}
		// If the retrieved object is not a SoapObject, such as a SoapPrimitive from getResponse(),
		// this cast throws ClassCastException to the caller.
		result.soapObject = (SoapObject) retObj;
		return result;
	}

	/**
	 * 未实现，始终返回null
	 */
	public static WSResult getResponseWithService() {
		return null;
	}

	/**
	 * 初始化(只可以初始化一次)
	 */
	public static void init(WSConfig config) {
		// compareAndSet lets only the first call set the configs; later calls do nothing.
		if (initialized.compareAndSet(false, true)) {
			defaultConfig = config;
			inUseConfig = defaultConfig;
		}
	}
	
	/**
	 * 判断是否需要验证， 需要则返回WSHttpTransportSE对象，否则返回空
	 */
	private static HttpTransportSE isJoinAuth(WSRequest request) {
		return request.getAuth() != null ? (new WSHttpTransportSE(
				inUseConfig.WEB_SERVER_URL, inUseConfig.timeout,
				request.getAuth())) : (inUseConfig.auth != null ? (new WSHttpTransportSE(
				inUseConfig.WEB_SERVER_URL, inUseConfig.timeout,
				inUseConfig.auth)) : null);
	}

	/**
	 * 不带加载框的请求，见 sendRequest(Context, WSRequest, int, ResultHandler, ILoadingDialog)
	 */
	public static BaseThread sendRequest(Context context, WSRequest wsRequest,
			int requestCode, ResultHandler rHandler) {
		// A null dialog means no dialog is started.
		return sendRequest(context, wsRequest, requestCode, rHandler, null);
	}

	/**
	 * 结果通过回调实现
	 */
	@SuppressLint("HandlerLeak")
	public static BaseThread sendRequest(Context context, final WSRequest wsRequest,
			final int requestCode, final ResultHandler rHandler,
			final ILoadingDialog loadingDialog) {
		BaseThread thread = null;
		// 统一rHandler
		final Handler srHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				int requestCode = msg.what;
				WSResult wsResult = (WSResult) msg.obj;
				if (rHandler != null) {
					rHandler.handleResult(wsResult);
				}
			};
		};
		// 检索网络状态
		if (!BaseApplication.netAvailable) {
			srHandler.sendMessage(srHandler.obtainMessage(requestCode,
					new WSResult(requestCode, null, loadingDialog, wsRequest)
							.setExceptionCode(WSException.EXCEPTION_CODE_NET_UNAVAILABLE)));
		} else {
			if (wsRequest != null) {
				if (loadingDialog != null) {
					// The dialog is started here and handed to the WSResult, which exposes
					// stopLoadingDialog; this method never stops it.
					loadingDialog.startLoadingDialog();
				}
				LogUtil.d((inUseConfig != null ? inUseConfig.toString(): "") + "\n" + "WSRequest->"+ (wsRequest != null ? wsRequest.toString(): ""), "WSRequestUtil");
				thread = (new AbsTemplateThread<Object[]>() {

					@Override
					protected Object[] longTimeOperate() {
						try {
							// Runs on the worker thread, with the request's own method name as the
							// SOAP method.
							WSResult wsResult = WSRequestUtil.getStringFromService(wsRequest, wsRequest.getMethodName(),new WSResult(requestCode, null, loadingDialog, wsRequest));
							if(wsResult != null) {
								return new Object[]{wsResult, requestCode};
							} else {
								LogUtil.e("请求异常，响应对象为空。");
							}
						} catch(EOFException e) {
							reportException(e);
							return null;
						} catch (Exception e) {
							reportException(e);
							return null;
						}
						// Reached only when getStringFromService returns null, so the handler
						// still gets an empty result.
						return new Object[]{new WSResult(requestCode, null, loadingDialog, wsRequest), requestCode};
					}

					/**
					 * onRequestException runs on the handler's thread, as handleResult does, and then
					 * no result message is sent.
					 */
					private void reportException(final Exception e) {
						if(rHandler != null) {
							srHandler.post(new Runnable() {
								public void run() {
									rHandler.onRequestException(e);
								}
							});
						}
					}

					@Override
					protected void handleResult(Object[] objects) {
						if (objects != null) {
							Message msg = new Message();
							msg.what = requestCode;
							// Only the WSResult travels in the message; the request code rides in
							// msg.what.
							msg.obj = objects[0];
							srHandler.sendMessage(msg);
						}
					}
				});
				thread.startThread();
			}
			else
				Log.e("RequestUtil", "请求异常");
		}
		return thread;
	}

	/**
	 * @param defaultConfig 可以二次设定
	 */
	public static void setDefaultConfig(WSConfig defaultConfig) {
		// Unlike init, this ignores the initialized flag, may be called any number of times and
		// also switches the current config.
		WSRequestUtil.defaultConfig = defaultConfig;
		WSRequestUtil.inUseConfig = defaultConfig;
	}

	/**
	 * 结果处理接口
	 */
	public interface ResultHandler {
		public void handleResult(WSResult wsResult);
		public void onRequestException(Exception ex);
	}
	
	/**
	 * 网络请求异常
	 */
	public static class WSException {
		public static final int EXCEPTION_CODE_EOF = -2;
		/**
		 * Set on the result when BaseApplication.netAvailable is false at send time.
		 */
		public static final int EXCEPTION_CODE_NET_UNAVAILABLE = -1;
	}
	
}
