/*
 * Builds and sends the account-related HTTP calls: reading user info during a password change,
 * refreshing the access token, logging in with a mobile number and SMS code, and requesting SMS
 * codes for password recovery or change. Each method takes a RequestData from RequestFactory,
 * points it at the shared endpoint with an action query, adds form fields, sets a retry count and
 * runs it. Calls built by newAuthRequest run through TokenRetryRequest, and calls built by
 * newBaseRequest run through plain HttpRequest. The anonymous JsonParser only tells the executor
 * which ServerData envelope type to decode the response into.
 */
package com.belvimex.xy.common.engine.account.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.xy.common.engine.account.bean.Changepwd;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.contact.bean.PwUser;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * 账户接口.
 */

public final class AccountApi {
	/**
	 * 修改账户密码,获取验证码后登陆用户的信息
	 */
	public final RequestContentResult<PwUser> getChangePwdUserInfo() {
		// This is an authenticated request with no form fields, and its retry count of 3 is one
		// higher than every other call here.
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php").append("?m=app&app=app&c=user&a=getuserinfochangepwd").toString());
		request.setRetryCount(3);
		return new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<PwUser>() {
			// The status code and body are ignored, and the callback always returns the same
			// TypeReference, so decoding depends only on the ServerData<PwUser> type.
			@Override
			public TypeReference prase(int statusCode, String httpContent) throws Exception {
				return new TypeReference<ServerData<PwUser>>() {
				};
			}
		});
	}

	/**
	 * 刷新用户Token.
	 */
	public final RequestContentResult<PwEyAndroidUsertoken> refreshAccessToken(final String freshToken) {
		RequestData request = RequestFactory.newBaseRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php").append("?m=app&app=app&c=user&a=refreshaccesstoken").toString());
		// A new list replaces whatever form params the factory set, so the add below starts from
		// an empty list and only freshToken is sent.
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("freshToken", freshToken));
		request.setRetryCount(2);
		return new HttpRequest(request).executeWithJsonParser(new JsonParser<PwEyAndroidUsertoken>() {
			@Override
			public TypeReference prase(int statusCode, String httpContent) throws Exception {
				return new TypeReference<ServerData<PwEyAndroidUsertoken>>() {
				};
			}
		});
	}

	/**
	 * 登陆 .
	 */
	public final RequestContentResult<PwEyAndroidUsertoken> login(final String mobile, final String code) {
		RequestData request = RequestFactory.newBaseRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php").append("?m=app&app=app&c=user&a=dologin").toString());
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("mobile", mobile));
		// The SMS code goes under the key mobileCode, next to mobile, and both values are sent as
		// given, with no null or empty check.
		request.getFormParams().add(new FormParam("mobileCode", code));
		request.setRetryCount(2);
		return new HttpRequest(request).executeWithJsonParser(new JsonParser<PwEyAndroidUsertoken>() {
			@Override
			public TypeReference prase(int statusCode, String httpContent) throws Exception {
				return new TypeReference<ServerData<PwEyAndroidUsertoken>>() {
				};
			}
		});
	}

	/**
	 * 找回密码发送短信.
	 */
	public final RequestContentResult<Findpwd> sendFindPwdSms(final String mobile) {
		RequestData request = RequestFactory.newBaseRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php").append("?m=app&app=app&c=user&a=sendmobilefindpwd").toString());
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("mobile", mobile));
		request.setRetryCount(2);
		return new HttpRequest(request).executeWithJsonParser(new JsonParser<Findpwd>() {
			@Override
			public TypeReference prase(int statusCode, String httpContent) throws Exception {
				return new TypeReference<ServerData<Findpwd>>() {
				};
			}
		});
	}

	/**
	 * 修改密码发送短信.
	 */
	public final RequestContentResult<Changepwd> sendChangePwdSms(final String mobile) {
		// Unlike sendFindPwdSms, this builds an authenticated request and runs it through
		// TokenRetryRequest.
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl(new StringBuilder("https://api.service.example/xy/index.php").append("?m=app&app=app&c=user&a=sendmobilechangepwd").toString());
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("mobile", mobile));
		request.setRetryCount(2);
		return new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<Changepwd>() {
			@Override
			public TypeReference prase(int statusCode, String httpContent) throws Exception {
				return new TypeReference<ServerData<Changepwd>>() {
				};
			}
		});
	}
}
