/*
 * Fetches four kinds of doctor message data from the clinic service: the new-message count, one
 * message's details, a page of questions and the general message list. Every method follows the
 * same steps. It builds a request through RequestFactory, puts the action and its arguments in the
 * query string, and sets a retry count of 3. It then runs the request through TokenRetryRequest
 * with a JsonParser. That parser's type reference tells the JSON layer to read the reply as a
 * ServerData envelope around the method's result type.
 */
package com.belvimex.xy.common.engine.message.doctor;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForDoc;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.List;

public final class DoctorMessageApi {
	/**
	 * 获取医生新的消息数
	 * 
	 * @return
	 */
	public final RequestContentResult<MessageCount> getMessageCount() {
		// Nothing is sent in a body; the controller "doctormessage" and action "newmessageremind"
		// in the query string select the count.
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=doctormessage&a=newmessageremind")
				.toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<MessageCount>() {
					// Both arguments are ignored, so every reply is read with the same type
					// whatever its status or content.
					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						// The trailing {} makes an anonymous subclass, which is how Jackson's
						// TypeReference keeps the full generic type ServerData<MessageCount> after
						// erasure.
						return new TypeReference<ServerData<MessageCount>>() {
						};
					}
				});
	}

	/**
	 * 获取消息详情
	 * 
	 * @return
	 */
	public final RequestContentResult<MessageInfo> getMessageInfo(int id) {
		// The query uses the "message" controller, unlike the other three methods, which use
		// "doctormessage".
		RequestData request = RequestFactory.newAuthRequest();
		// The id is an int and is appended as digits, so no URL encoding is needed; a negative id
		// is sent with its minus sign, for example "id=-5".
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=message&a=getmessageinfo&id=")
				.append(id).toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<MessageInfo>() {
					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<MessageInfo>>() {
						};
					}
				});
	}

	/**
	 * 获取提问列表
	 * 
	 * @return
	 */
	public final RequestContentResult<List<QuestionMessageBean>> getAskingList(
			int direction, int limit, double timestamp) {
		// The direction, limit and timestamp are passed through unchanged; this method does no
		// range check.
		RequestData request = RequestFactory.newAuthRequest();
		// The timestamp is a double and is written in plain decimal form: 1500000000
		// becomes "1500000000" and 12.0 becomes "12.0".
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=doctormessage&a=getaskinglist")
				.append("&direction=").append(direction).append("&limit=")
				.append(limit).append("&timestamp=")
				.append(BigDecimal.valueOf(timestamp).toPlainString())
				.toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<List<QuestionMessageBean>>() {
					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						// The list element type is kept in the type reference, so the JSON array
						// is read into QuestionMessageBean objects rather than plain maps.
						return new TypeReference<ServerData<List<QuestionMessageBean>>>() {
						};
					}
				});
	}

	/**
	 * 消息列表
	 * 
	 * @return
	 */
	public final RequestContentResult<MessageGeneralForDoc> getMessageList() {
		// This is the only method here that takes no arguments other than the fixed query string.
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php")
				.append("?m=app&app=app&c=doctormessage&a=getmessagelist")
				.toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<MessageGeneralForDoc>() {
					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<MessageGeneralForDoc>>() {
						};
					}
				});
	}
}
