/*
 * Asks the server for update information for a given build number, once for the app and once for
 * the doctor app. Both methods use RequestFactory.newBaseRequest with a plain HttpRequest rather
 * than the auth request and TokenRetryRequest used for tasks. Each sets three retries and parses
 * the response with a JsonParser whose prase returns the ServerData-wrapped bean type. The result
 * is returned directly; VersionTask and DoctorVersionTask call these methods from the version
 * pool.
 */
package com.belvimex.xy.common.engine.version.service;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 检查版本 api
 */
public final class VersionApi {
	/**
	 * 获取app 版本更新信息
	 */
	public final RequestContentResult<PwEyAndroidVersion> getAppVersion(int version_code) {
		RequestData requestData = RequestFactory.newBaseRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		builder.append("?m=app&app=app&c=common&a=getandoridversionupdate&version_code=");
		// String.valueOf gives the decimal form, so a version_code of 42 ends the URL with
		// version_code=42.
		builder.append(String.valueOf(version_code));
		String url = builder.toString();
		requestData.setUrl(url);
		requestData.setRetryCount(3);
		// Built after setUrl and setRetryCount, because it receives requestData in its
		// constructor.
		HttpRequest request = new HttpRequest(requestData);

		JsonParser<PwEyAndroidVersion> payloadParser = new JsonParser<PwEyAndroidVersion>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<PwEyAndroidVersion>> typeReference = new TypeReference<ServerData<PwEyAndroidVersion>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);
	}

	/**
	 * 获取医生 app 版本更新信息
	 */
	public final RequestContentResult<PwEyAndroidVersionDoctor> getDoctorVersion(int version_code) {
		RequestData requestData = RequestFactory.newBaseRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("https://api.service.example/app/index.php");
		// Differs from getAppVersion only in this action name and in the bean type read from the
		// response.
		builder.append("?m=app&app=app&c=common&a=getandoridversiondoctorupdate&version_code=");
		builder.append(String.valueOf(version_code));
		String url = builder.toString();
		requestData.setUrl(url);
		requestData.setRetryCount(3);
		HttpRequest request = new HttpRequest(requestData);

		JsonParser<PwEyAndroidVersionDoctor> payloadParser = new JsonParser<PwEyAndroidVersionDoctor>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				TypeReference<ServerData<PwEyAndroidVersionDoctor>> typeReference = new TypeReference<ServerData<PwEyAndroidVersionDoctor>>() {
				};
				return typeReference;
			}
		};

		return request.executeWithJsonParser(payloadParser);
	}

}
