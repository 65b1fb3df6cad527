/*
 * Reads single values or typed lists out of a JSON object string with fastjson. getList reuses
 * getValueWithKey to get the array's text and then parses it into cls.
 */
package talteza.android.library.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON取值
 */
public class JsonUtil {

	/** JSON对象中key对应的值（对象和数组为其JSON串），没有时为null */
	public static String getValueWithKey(String json, String key) {
		// Null or empty input returns null before any parsing.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject object = JSON.parseObject(json);
		return object == null ? null : object.getString(key);
	}

	/** JSON对象中key对应的数组，转换为cls的列表；没有时为null */
	public static <T> List<T> getList(String json, String key, Class<T> cls) {
		String array = getValueWithKey(json, key);
		// A missing key or an empty value gives null, not an empty list.
		return TextUtils.isEmpty(array) ? null : JSON.parseArray(array, cls);
	}
}
