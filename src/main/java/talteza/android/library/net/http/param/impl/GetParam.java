/*
 * Builds a GET URL: the constructor appends moduleName to the server address, each addParam stores
 * a finished key=value fragment in insertion order, and getURL joins the fragments with & after a
 * ?.
 */
package talteza.android.library.net.http.param.impl;

import android.net.Uri;

import java.util.Collection;
import java.util.LinkedHashMap;

import talteza.android.library.net.http.param.NetParam;

/**
 * 用于封装Get请求相关的参数和类型属性
 * */
public class GetParam extends NetParam<String> {
	private static final long serialVersionUID = 1L;
	private String moduleName;

	public GetParam(String server_address, String moduleName) {
		this.moduleName = moduleName;
		this.params = new LinkedHashMap<String, String>();
		this.server_address = server_address + moduleName;
	}

	@Override
	public void addParam(String key, int value) {
		// Stores the ready-made "key=value" pair; a repeated key replaces the earlier value but
		// keeps its position.
		this.params.put(key, key + "=" + value);
	}

	@Override
	public void addParam(String key, String value) {
		// Only the value is URI-encoded; the key is inserted as given.
		this.params.put(key, key + "=" + Uri.encode(value));
	}

	public String getModuleName() {
		return moduleName;
	}

	@Override
	public String getURL() {
		String paramStr = "";
		// With no parameters the bare address is returned, with no trailing ?.
		if (this.params == null || this.params.size() <= 0) {
			return this.server_address;
		}
		Collection<String> values = params.values();
		// Example: after addParam("a", 1) and addParam("b", "x y"), this loop builds
		// "a=1&b=x%20y", giving address + module + "?a=1&b=x%20y".
		for (String value : values) {
			if ("".equals(paramStr)) {
				paramStr += value;
			} else {
				paramStr += "&" + value;
			}
		}
		return this.server_address + "?" + paramStr;
	}

	@Override
	public String toString() {
		return "GetParam [moduleName=" + moduleName + "]";
	}
}
