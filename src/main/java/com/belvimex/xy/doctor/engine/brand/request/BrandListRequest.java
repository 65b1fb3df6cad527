/*
 * Fetches the activity list with an authenticated HTTP request and returns it parsed into
 * BrandListBean objects. fetch() blocks the calling thread until the result is ready, which is why
 * BrandListTask calls it from a pool task.
 */
package com.belvimex.xy.doctor.engine.brand.request;

import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * HTTP请求
 * 
 */
public final class BrandListRequest {

	/**
	 * 获取活动列表
	 * 
	 * @return 活动信息列表
	 */
	public final RequestContentResult<List<BrandListBean>> fetch() {
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl("https://api.app-server.example/xy/index.php" + "?m=app&app=app&c=doctorpersonal&a=getactivitylist");
		// The retry count is set on the RequestData before it is wrapped, so TokenRetryRequest
		// receives it already configured.
		request.setRetryCount(3);
		TokenRetryRequest request2 = new TokenRetryRequest(request);
		return request2.executeWithJsonParser(new JsonParser<List<BrandListBean>>() {
			public TypeReference prase(int httpCode, String responseContent) throws Exception {
				// The parser ignores httpCode and responseContent and only supplies the target
				// type. The body is read as a ServerData envelope whose payload is a List of
				// BrandListBean, and the anonymous subclass keeps that generic type available at
				// runtime.
				TypeReference typeRef = new TypeReference<ServerData<List<BrandListBean>>>() {
				};
				return typeRef;
			}
		});
	}
}
