/*
 * Joins the first candidate word of each "ws" entry in a dictation result JSON into one string.
 * For example, {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} yields "你好".
 */
package com.belvimex.iflytek.recognizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音结果解析类
 * 
 */
public final class JsonResultParser {
	
    /**
     * Parser for json string
     * @param json
     * @return 结果字符串
     */
	public static String parseResult(String json) { 
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 取第一个候选结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject word = items.getJSONObject(0);
				String resultStr = word.getString("w");//结果
				ret.append(resultStr);
			}
		} catch (Exception e) {
			// On bad input, the text joined before the failure is still returned; on invalid JSON
			// an empty string is returned.
			e.printStackTrace();
		}
		return ret.toString();
	}

}
