/*
 * Builds request URLs for four task actions on one PHP entry point, which differ only in the a=
 * action and the paging or type values. Each method takes a request from
 * RequestFactory.newAuthRequest, sets the URL and a retry count of three, and wraps it in
 * TokenRetryRequest. It then executes the request with a JsonParser whose prase names the
 * ServerData-wrapped type to read. Every call makes its own request objects and returns the
 * RequestContentResult directly.
 */
package com.belvimex.xy.common.engine.task.service;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.task.bean.Badge;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.bean.Taskrank;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class TaskApi {
	/**
	 * Calls the getreward action with only the fixed query values and reads the payload as a
	 * single Badge.
	 */
	public final RequestContentResult<Badge> getReward() {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		builder.append("?m=app&app=app&c=task&a=getreward");
		String url = builder.toString();
		requestData.setUrl(url);
		// URL and retry count go on requestData before the wrapper is built, because
		// TokenRetryRequest takes requestData in its constructor.
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);

		JsonParser<Badge> payloadParser = new JsonParser<Badge>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<Badge>> typeReference = new TypeReference<ServerData<Badge>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);
	}

	/**
	 * page and perpage are appended as decimal text with no range check, so getDayTasks(2, 10)
	 * ends the URL with a=getdaytask&page=2&perpage=10.
	 */
	public final RequestContentResult<List<Task>> getDayTasks(int page, int perpage) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		builder.append("?m=app&app=app&c=task&a=getdaytask&page=");
		builder.append(page);
		builder.append("&perpage=");
		builder.append(perpage);
		String url = builder.toString();
		requestData.setUrl(url);
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);

		JsonParser<List<Task>> payloadParser = new JsonParser<List<Task>>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<List<Task>>> typeReference = new TypeReference<ServerData<List<Task>>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);

	}

	/**
	 * Uses the same paging as getDayTasks plus a type value; the action is getsystask.
	 */
	public final RequestContentResult<List<Task>> getSystemTasks(int page, int perpage, String type) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		builder.append("?m=app&app=app&c=task&a=getsystask&page=");
		builder.append(page);
		builder.append("&perpage=");
		builder.append(perpage);
		builder.append("&type=");
		// type is appended verbatim, and a null argument becomes the literal text null, so callers
		// pass a non-null, URL-safe value.
		builder.append(type);
		String url = builder.toString();
		requestData.setUrl(url);
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);

		JsonParser<List<Task>> payloadParser = new JsonParser<List<Task>>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<List<Task>>> typeReference = new TypeReference<ServerData<List<Task>>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);
	}

	/**
	 * Uses the same paging pair but reads a single Taskrank object instead of a list.
	 */
	public final RequestContentResult<Taskrank> getRanking(int page, int perpage) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		builder.append("?m=app&app=app&c=task&a=getranking&page=");
		builder.append(page);
		builder.append("&perpage=");
		builder.append(perpage);
		String url = builder.toString();
		requestData.setUrl(url);
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);

		JsonParser<Taskrank> payloadParser = new JsonParser<Taskrank>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<Taskrank>> typeReference = new TypeReference<ServerData<Taskrank>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);
	}
}
