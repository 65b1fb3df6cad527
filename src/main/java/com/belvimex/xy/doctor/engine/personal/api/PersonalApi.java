/*
 * Builds authenticated requests for the doctor personal-center endpoints on a single index.php
 * host; each endpoint is chosen by the a= query value. Every method sets a retry count, runs the
 * request through TokenRetryRequest or HttpRequest, and returns a RequestContentResult. An
 * anonymous JsonParser supplies the ServerData<T> envelope type that Jackson uses to read the
 * payload.
 */
package com.belvimex.xy.doctor.engine.personal.api;

import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.doctor.engine.patmanage.bean.Casedetail;
import com.belvimex.xy.doctor.engine.personal.bean.Image;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心接口
 */
public final class PersonalApi {

	/**
	 * Fetches the verified profile (a=personal) and retries up to 3 times.
	 */
	public final RequestContentResult<User> fetchUser() {
		final RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php")
				.append("?m=app&app=app&c=doctorpersonal&a=personal").toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<User>() {

					// status and content are ignored; the anonymous TypeReference subclass keeps
					// the full generic type ServerData<User> at runtime, which a plain class
					// literal could not express.
					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<User>>() {
						};
					}
				});
	}

	/**
	 * 获取病例详情
	 */
	public final RequestContentResult<Casedetail> fetchCaseDetail(int caseId) {
		// The id is appended to the URL as a query value, so caseId 57 produces "...&case_id=57".
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=doctorpersonal&a=getillnesscasedetails&case_id="
				+ caseId);
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<Casedetail>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<Casedetail>>() {
						};
					}
				});
	}

	/**
	 * 上传头像
	 */
	public final RequestContentResult<Image> uploadAvatar(String filePath) {
		// The file request is built first and then receives the auth headers; the form field name
		// for the file is "avatar".
		RequestData request = RequestFactory.applyAuthHeaders(
				FileRequestFactory.createFileRequest(filePath, "avatar"));
		request.setUrl("https://api.service.example/xy/index.php"
				+ "?m=app&app=app&c=doctorpersonal&a=doregisteravatar");
	
		
		
		request.setRetryCount(2);
		// Unlike the other calls, this one runs through plain HttpRequest instead of the
		// TokenRetryRequest wrapper, and it uses 2 retries instead of 3.
		return new HttpRequest(request)
				.executeWithJsonParser(new JsonParser<Image>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<Image>>() {
						};
					}
				});
	}
	
	
	
	/**
	 * 修改头像
	 */
	public final RequestContentResult<Image> uploadAvatarWithType(String filePath,String type) {
		
		final RequestData request = RequestFactory.applyAuthHeaders(
				FileRequestFactory.createFileRequest(filePath, "avatar"));
		request.setUrl("https://api.service.example/xy/index.php"
				+ "?m=app&app=app&c=doctorpersonal&a=dorun");
		// A fresh list is installed before "type" is added; concatenating with "" turns a null
		// type into the text "null".
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(
				new FormParam("type", "" + type));

		request.setRetryCount(2);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<Image>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<Image>>() {
						};
					}
				});
		
	}
	
	
	/**
	 * 获取用户未验证信息
	 */
	public final RequestContentResult<User> fetchUnverifiedUser() {
		// Same as fetchUser, except that it calls the a=unpersonal action for the profile values
		// that are not yet verified.
		final RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php")
				.append("?m=app&app=app&c=doctorpersonal&a=unpersonal").toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<User>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<User>>() {
						};
					}
				});
	}
	
	/**
	 * 病例列表
	 */
	public final RequestContentResult<List<CaseList>> fetchCaseList(int uid) {
		RequestData request = RequestFactory.newAuthRequest();
		// String.valueOf(uid) formats the id, so uid 42 gives "...&uid=42"; the payload is parsed
		// as ServerData<List<CaseList>>.
		request.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=doctorpersonal&a=getillnesscaselist&uid="
				+ String.valueOf(uid));
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<List<CaseList>>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<List<CaseList>>>() {
						};
					}
				});
	}
	/**
	 * 获取用户审核状态
	 */
	public final RequestContentResult<Integer> fetchCheckStatus() {
		// The check status comes back as a bare Integer inside the ServerData envelope.
		final RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php")
				.append("?m=app&app=app&c=doctorpersonal&a=getdoctorchecked").toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<Integer>() {

					@Override
					public TypeReference prase(int status, String content)
							throws Exception {
						return new TypeReference<ServerData<Integer>>() {
						};
					}
				});

	}
}
