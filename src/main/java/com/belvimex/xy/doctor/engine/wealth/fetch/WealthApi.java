/*
 * Fetches a doctor's points, wealth summary and paged wealth records from the app server. Each
 * method builds its call the same way: it takes a request from RequestFactory.newAuthRequest,
 * points it at an action on the one index.php endpoint, allows three retries, and wraps it in a
 * TokenRetryRequest. It then executes the request with a JsonParser whose TypeReference tells
 * Jackson to read a ServerData envelope around the wanted type. The methods share no state and can
 * be called in any order.
 */
package com.belvimex.xy.doctor.engine.wealth.fetch;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.doctor.engine.wealth.bean.MyPoints;
import com.belvimex.xy.doctor.engine.wealth.bean.MyWealth;
import com.belvimex.xy.doctor.engine.wealth.bean.Wealth;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class WealthApi {

	/**
	 * Single endpoint for all three calls; the query string picks the action, with c=doctorwealth
	 * plus a=getmypoint, a=getpoint or a=getmywealth.
	 */
	private static final String APP = "https://api.clinic.example/app/index.php";

	public final RequestContentResult<MyPoints> getMyPoints() {
		RequestData newAuthRequest = RequestFactory.newAuthRequest();
		newAuthRequest.setUrl(new StringBuilder(APP).append(
				"?m=app&app=app&c=doctorwealth&a=getmypoint").toString());
		newAuthRequest.setRetryCount(3);
		TokenRetryRequest apiRequest = new TokenRetryRequest(newAuthRequest);

		// The parser ignores tag and rawData and only returns a type description; the anonymous
		// TypeReference subclass is what keeps the generic ServerData<MyPoints> type available to
		// Jackson at runtime.
		JsonParser<MyPoints> jsonParser = new JsonParser<MyPoints>() {
			@Override
			public final TypeReference prase(int tag, String rawData)
					throws Exception {
				return new TypeReference<ServerData<MyPoints>>() {
				};
			}
		};
		return apiRequest.executeWithJsonParser(jsonParser);
	}

	public final RequestContentResult<List<com.belvimex.xy.doctor.engine.wealth.bean.Wealth>> getWealthRecords(
			int inoroutflag, String begintime, String endtime, int page,
			int perPage) {
		RequestData newAuthRequest = RequestFactory.newAuthRequest();
		// page and perPage go to page and perpage, begintime and endtime to begin_time and
		// end_time, and inoroutflag to type; values are appended as given, so page 2 with perPage
		// 20 yields ...&page=2&perpage=20&begin_time=...
		newAuthRequest.setUrl(APP
				+ "?m=app&app=app&c=doctorwealth&a=getpoint&page=" + page
				+ "&perpage=" + perPage + "&begin_time=" + begintime
				+ "&end_time=" + endtime + "&type=" + inoroutflag);
		newAuthRequest.setRetryCount(3);
		TokenRetryRequest apiRequest = new TokenRetryRequest(newAuthRequest);

		JsonParser<List<com.belvimex.xy.doctor.engine.wealth.bean.Wealth>> jsonParser = new JsonParser<List<com.belvimex.xy.doctor.engine.wealth.bean.Wealth>>() {
			@Override
			public final TypeReference prase(int tag, String rawData)
					throws Exception {
				// Same envelope pattern as getMyPoints, here with a list of Wealth entries as the
				// payload.
				return new TypeReference<ServerData<List<com.belvimex.xy.doctor.engine.wealth.bean.Wealth>>>() {
				};
			}
		};
		return apiRequest.executeWithJsonParser(jsonParser);
	}

	public final RequestContentResult<MyWealth> getMyWealth() {
		RequestData newAuthRequest = RequestFactory.newAuthRequest();
		newAuthRequest.setUrl(new StringBuilder(APP).append(
				"?m=app&app=app&c=doctorwealth&a=getmywealth").toString());
		newAuthRequest.setRetryCount(3);
		TokenRetryRequest apiRequest = new TokenRetryRequest(newAuthRequest);

		JsonParser<MyWealth> jsonParser = new JsonParser<MyWealth>() {
			@Override
			public final TypeReference prase(int tag, String rawData)
					throws Exception {
				return new TypeReference<ServerData<MyWealth>>() {
				};
			}
		};
		return apiRequest.executeWithJsonParser(jsonParser);
	}
}
