/*
 * Builds and runs the doctor-side event HTTP calls: event detail, paged drug store list, store
 * detail and event sign-up. Each method starts from RequestFactory.newAuthRequest, puts its
 * arguments in the query string (or, for sign-up, in a form field), sets a retry count and
 * executes through TokenRetryRequest. The anonymous JsonParser only supplies a TypeReference for
 * ServerData wrapping the expected type. The result goes back to the caller unchecked, and the
 * methods share no state.
 */
package com.belvimex.xy.doctor.engine.events.api;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public final class EventRequests {
	
	// 获取活动详情
	public final RequestContentResult<PwEyEvents> getEventDetail(int eid) {
		
		RequestData request = RequestFactory.newAuthRequest();
		// eid is appended as decimal text, e.g. eid 42 ends the URL with a=geteventdetail&eid=42.
		request.setUrl("https://api.example/xy/index.php" + "?" + "m=app&app=app&c=doctorevents&a=geteventdetail&eid=" + String.valueOf(eid));
		
		request.setRetryCount(3);

		// prase ignores statusCode and content; it only tells the parser to read a ServerData
		// envelope whose payload is a PwEyEvents.
		RequestContentResult<PwEyEvents> result = new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<PwEyEvents>() {
			
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<PwEyEvents>>(){};
			}
			
		});

		return result;

	}
	public final RequestContentResult<List<PwEyMedicineDtcstore>> getDtcstoreList(int medicine_id, int areaid,
			int page, int perpage) {
		
		RequestData request = RequestFactory.newAuthRequest();
		// Query order is page, perpage, medicine_id, areaid; e.g. arguments (5, 3, 1, 20) give
		// page=1&perpage=20&medicine_id=5&areaid=3.
		request.setUrl("https://api.example/xy/index.php" + "?" + "m=app&app=app&c=doctorevents&a=getdtcstorelist&page=" + String.valueOf(page) 
				+ "&perpage=" + String.valueOf(perpage)+"&medicine_id=" + String.valueOf(medicine_id)+"&areaid=" + String.valueOf(areaid));
		
		request.setRetryCount(3);

		RequestContentResult<List<PwEyMedicineDtcstore>> result = new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<List<PwEyMedicineDtcstore>>() {
			
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				// The anonymous TypeReference subclass keeps the List element type at runtime, so
				// items become PwEyMedicineDtcstore objects rather than maps.
				return new TypeReference<ServerData<List<PwEyMedicineDtcstore>>>(){};
			}
			
		});

		return result;

	}
	public final RequestContentResult<PwEyMedicineDtcstore> getDtcstoreDetail(int dtcstoreId) {
		
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl("https://api.example/xy/index.php" + "?" + "m=app&app=app&c=doctorevents&a=getdtcstoredetail&id=" + String.valueOf(dtcstoreId));
		
		request.setRetryCount(3);

		RequestContentResult<PwEyMedicineDtcstore> result = new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<PwEyMedicineDtcstore>() {
			
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<PwEyMedicineDtcstore>>(){};
			}
			
		});

		return result;

	}
	// 报名
	public final RequestContentResult<String> addEventUser(int eid) {
		
		RequestData request = RequestFactory.newAuthRequest();
		String url = "https://api.example/xy/index.php"
				+ "?m=app&app=app&c=doctorevents&a=addeventuser";
		request.setUrl(url);
		// A new list is installed first, so eid is the only form field and the URL carries no eid.
		request.setFormParams(new ArrayList<FormParam>());
		request.getFormParams().add(new FormParam("eid", String.valueOf(eid)));
		// Sign-up retries twice, fewer than the three used by the read requests above.
		request.setRetryCount(2);

		RequestContentResult<String> result = new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<String>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<String>>(){};
			}
		});

		return result;

	}
	
	
}
