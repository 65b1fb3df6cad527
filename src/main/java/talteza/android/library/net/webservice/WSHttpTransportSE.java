/*
 * HttpTransportSE variant that sends HTTP Basic credentials. The constructor stores an
 * Authorization and logs the user name with a masked password. Each connection the transport opens
 * then gets an Authorization header built from those values.
 */
package talteza.android.library.net.webservice;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

import talteza.android.library.utils.LogUtil;

/**
 * 解决带认证信息的WebService请求
 */
public class WSHttpTransportSE extends HttpTransportSE {

	protected Authorization mAuthorization;
	
	public WSHttpTransportSE(String url, int timeout, Authorization authorization) {
		super(url, timeout);
		mAuthorization = authorization;
		// Missing user name or password is only logged; the transport is still built and the
		// header is still sent.
		if(TextUtils.isEmpty(mAuthorization.userName) || TextUtils.isEmpty(mAuthorization.password)) {
			LogUtil.e("注意！加入的认证信息不完整，请检查。用户名[" + mAuthorization.userName + "]、密码[" + maskSecret(mAuthorization.password) + "]");
		}
		LogUtil.d("已加入验证信息：用户名[" + mAuthorization.userName + "]、密码[" + maskSecret(mAuthorization.password) + "]。", "ws");
	}

	/**
	 * 日志中隐藏密码内容，只显示是否为空
	 */
	private static String maskSecret(String secret) {
		// Null prints as "null" and empty prints as "", so the log shows which one it was; any
		// other value prints as six asterisks.
		return TextUtils.isEmpty(secret) ? String.valueOf(secret) : "******";
	}

	@Override
	public ServiceConnection getServiceConnection() throws IOException {
        // The header is added to each connection this transport opens. For user a and password b
        // the value is "Basic YTpi"; NO_WRAP keeps the encoded text on one line.
        ServiceConnection connection = super.getServiceConnection();
        // 添加base64验证信息
        connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((mAuthorization.userName + ":" + mAuthorization.password).getBytes(), Base64.NO_WRAP));
		return connection;
	}

}
