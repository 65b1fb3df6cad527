/*
 * Builds and sends the doctor-side patient requests. Each method gets an authenticated RequestData
 * from RequestFactory and sets a URL on the same index.php endpoint, whose c and a query values
 * pick the server action. It then sets a retry count, wraps the request in a TokenRetryRequest and
 * runs it with an anonymous JsonParser. That parser ignores the status code and body it is handed
 * and only returns a TypeReference of ServerData around the bean type, which tells the request
 * what shape to read. The methods share no state, so calls are independent and can come in any
 * order.
 */
package com.belvimex.xy.doctor.engine.patmanage.api;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfoWrap;
import com.belvimex.xy.doctor.engine.patmanage.bean.UserSportsGroup;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 说明：患者管理引擎请求方式
 */
public final class PatientApi {

	/**
	 * Sends no id or paging values beyond what newAuthRequest puts on the request, and reads the
	 * answer as a list of Patient from the doctorpatient controller.
	 */
	public final RequestContentResult<List<Patient>> getPatientList() {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatient&a=getpatientlistbydoctorid");
		requestData.setUrl(sbUrl.toString());
		// The retry count is set on the request data before TokenRetryRequest wraps it;
		// getTimeline is the one method in this class that uses 2 instead of 3.
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Patient>>() {

			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				// Returning an anonymous TypeReference subclass keeps the full generic type
				// ServerData<List<Patient>> at runtime, which a plain Class object could not carry
				// for the List element type.
				return new TypeReference<ServerData<List<Patient>>>() {
				};
			}

		});
	}

	public final RequestContentResult<Patient> getPatientInfo(int patientId) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatient&a=getpatientinfo&patient_id=");
		// patientId is written in decimal, e.g. 42 gives ...&patient_id=42; no check is made that
		// it is positive.
		sbUrl.append(String.valueOf(patientId));
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<Patient>() {

			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<Patient>>() {
				};
			}

		});
	}

	/**
	 * Paged PwUser list from the doctorpatmanage controller; page and perPage go in unchanged,
	 * e.g. page 2 and perPage 20 give ...&page=2&perpage=20, so the numbering base and any limit
	 * are the server's.
	 */
	public final RequestContentResult<List<PwUser>> getMyPatients(int page, int perPage) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatmanage&a=getmypatient&");
		sbUrl.append("page=");
		sbUrl.append(String.valueOf(page));
		sbUrl.append("&perpage=");
		sbUrl.append(String.valueOf(perPage));
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<PwUser>>() {

			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<PwUser>>>() {
				};
			}

		});
	}

	/**
	 * Same paging as getMyPatients plus patient_id, in the order page, perpage, patient_id; rows
	 * are read as PwEyIllnessCase, the class TimesLinesBase lists under illnessCase.
	 */
	public final RequestContentResult<List<PwEyIllnessCase>> getIllnessCases(int page, int perPage, int patientId) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatmanage&a=getillnesscaselist&");
		sbUrl.append("page=");
		sbUrl.append(String.valueOf(page));
		sbUrl.append("&perpage=");
		sbUrl.append(String.valueOf(perPage));
		sbUrl.append("&patient_id=");
		sbUrl.append(String.valueOf(patientId));
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<PwEyIllnessCase>>() {

			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<PwEyIllnessCase>>>() {
				};
			}

		});
	}

	/**
	 * Result is read into one UserSportsGroup; dateTime and dataType are appended raw, so they
	 * must already be URL-safe.
	 */
	public final RequestContentResult<UserSportsGroup> getUserSports(int patientId, String dateTime,
			String dataType) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatmanage&a=getusersportlist&datetime=");
		// A null dateTime becomes an empty datetime= value rather than the text null, so the key
		// is always present.
		sbUrl.append(dateTime == null ? "" : dateTime);
		sbUrl.append("&dataType=");
		sbUrl.append(dataType);
		sbUrl.append("&patient_id=");
		// The int goes through StringBuilder's int overload, giving the same decimal text as
		// String.valueOf in the other methods.
		sbUrl.append(patientId);
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<UserSportsGroup>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<UserSportsGroup>>() {
				};
			}
		});
	}

	/**
	 * Unlike the other methods, only the action is in the URL; patient_id, date, glide and the
	 * data types travel as form parameters.
	 */
	public final RequestContentResult<TimelineInfoWrap> getTimeline(int patientId, String date, List<String> dataTypes,
			String glide) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatmanage&a=getinfofortimeline");
		requestData.setUrl(sbUrl.toString());
		// The form parameter list is replaced with a new empty one before the adds below, which
		// all go through getFormParams.
		requestData.setFormParams(new ArrayList<FormParam>());
		requestData.getFormParams().add(new FormParam("patient_id", String.valueOf(patientId)));
		// date is sent only when non-null and non-empty, whereas glide on the next line is added
		// whatever its value.
		if (date != null && !date.equals("")) {
			requestData.getFormParams().add(new FormParam("date", date));
		}
		requestData.getFormParams().add(new FormParam("glide", glide));
		// Each entry becomes its own dataType[] parameter, e.g. ["foods", "mood"] adds two; a null
		// or empty list adds none.
		if (dataTypes != null && dataTypes.size() > 0) {
			for (int i = 0; i < dataTypes.size(); i++) {
				requestData.getFormParams().add(new FormParam("dataType[]", dataTypes.get(i)));
			}
		}
		// Two retries here versus three in every other method of this class.
		requestData.setRetryCount(2);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<TimelineInfoWrap>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<TimelineInfoWrap>>() {
				};
			}
		});
	}

	/**
	 * Searches the doctorpatient controller's searchmypatient action by name and reads back a
	 * Patient list.
	 */
	public final RequestContentResult<List<Patient>> searchPatient(String name) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatient&a=searchmypatient&patient_name=");
		// The name is URL encoded as UTF-8, so spaces, & or non-ASCII characters stay inside the
		// patient_name value.
		sbUrl.append(RequestData.encodeQueryValue(name));
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Patient>>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Patient>>>() {
				};
			}
		});
	}

	/**
	 * Same paging and result type as getMyPatients, but calls the getnormalpatient action.
	 */
	public final RequestContentResult<List<PwUser>> getNormalPatients(int page, int perPage) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatmanage&a=getnormalpatient&");
		sbUrl.append("page=");
		sbUrl.append(String.valueOf(page));
		sbUrl.append("&perpage=");
		sbUrl.append(String.valueOf(perPage));
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<PwUser>>() {

			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<PwUser>>>() {
				};
			}

		});
	}

	/**
	 * Looks up by one mobile number yet reads the answer as a list of Patient.
	 */
	public final RequestContentResult<List<Patient>> getPatientByMobile(String mobile) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("https://api.clinic-portal.example/xy/index.php");
		sbUrl.append("?m=app&app=app&c=doctorpatient&a=getpatientinfobymobile&patient_mobile=");
		// mobile is appended as given, with no encoding, so it must already be URL-safe.
		sbUrl.append(mobile);
		requestData.setUrl(sbUrl.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Patient>>() {
			@Override
			public TypeReference prase(int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<Patient>>>() {
				};
			}
		});
	}
}
