/*
 * Collects POST form fields as NetNameValuePair entries keyed by name, plus a separate map from
 * image field names to file paths; getListParam copies the fields into a list of
 * BasicNameValuePair in insertion order, and getURL is just the server address with moduleName
 * appended.
 */
package talteza.android.library.net.http.param.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import talteza.android.library.net.http.param.NetNameValuePair;
import talteza.android.library.net.http.param.NetParam;

/**
 * 用于封装Post请求相关的参数和类型属性。
 * */
public class PostParam extends NetParam<NetNameValuePair> {
	private static final long serialVersionUID = 1L;
	private String moduleName;
	/** 保存图片相关参数名和对应的图片路径，通过{@link talteza.android.library.utils.ImageUtil}进行进一步的处理 */
	private HashMap<String, String> imgPaths;

	public PostParam(String server_address, String moduleName) {
		this.moduleName = moduleName;
		this.params = new LinkedHashMap<String, NetNameValuePair>();
		this.imgPaths = new HashMap<String, String>();
		this.server_address = server_address + moduleName;
	}

	@Override
	public void addParam(String key, int value) {
		this.params.put(key, new NetNameValuePair(key, String.valueOf(value)));
	}

	@Override
	public void addParam(String key, String value) {
		// Null or empty strings are dropped rather than sent, whereas the int overload always
		// stores its value.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		this.params.put(key, new NetNameValuePair(key, value));
	}

	public void addStringImg(String key, String filepath) {
		// Only the path is stored; the image is read later by the request thread.
		this.imgPaths.put(key, filepath);
	}

	public HashMap<String, String> getImgPaths() {
		return imgPaths;
	}

	public List<BasicNameValuePair> getListParam() {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		// Returns an empty, non-null list when there are no fields.
		if (this.params == null || this.params.size() <= 0) {
			return paramList;
		}
		Collection<NetNameValuePair> values = params.values();
		for (NetNameValuePair value : values) {
			// Each entry is converted to a plain BasicNameValuePair, so the resulting list holds
			// no NetNameValuePair instances.
			paramList.add(new BasicNameValuePair(value.getName(), value
					.getValue()));
		}
		return paramList;
	}

	public String getModuleName() {
		return moduleName;
	}

	@Override
	public String getURL() {
		return this.server_address;
	}

	@Override
	public String toString() {
		return "PostParam [moduleName=" + moduleName + ", params=" + params
				+ ", imgPaths=" + imgPaths + "]";
	}
}
