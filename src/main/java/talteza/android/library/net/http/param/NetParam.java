/*
 * Base for request parameter sets: subclasses fill params and server_address in their constructors
 * and decide how values are encoded, while this class supplies clearing, map access and URL
 * logging.
 */
package talteza.android.library.net.http.param;

import java.io.Serializable;
import java.util.Map;

import talteza.android.library.utils.LogUtil;

public abstract class NetParam<T> implements Serializable, ParamOperater {
	private static final long serialVersionUID = 1L;
	/** 附加参数 */
	protected Map<String, T> params;
	/** 拼装后的服务器地址 */
	protected String server_address;

	/** 添加参数 */
	public abstract void addParam(String key, String value);

	/** 添加参数 */
	public abstract void addParam(String key, int value);

	/** 清除参数 */
	public void clearParams() {
		if (params != null) {
			params.clear();
		}
	}

	/** 返回携带的进行请求的参数对象 */
	public Map<String, T> getParam() {
		// Returns the live map, so changes made through it affect later getURL results.
		return params;
	}

	/** 打印拼装后的服务器地址 */
	@Override
	public void outURL() {
		LogUtil.d("URL-->" + getURL());
	}
}
