/*
 * Builds authenticated requests to the clinic backend for rehabilitation path data, runs them, and
 * hands the result object straight back to the caller. Each method starts from
 * RequestFactory.newAuthRequest, appends an action-specific query to one fixed endpoint, sets a
 * retry count and executes the request through TokenRetryRequest or HttpRequest. The fetch methods
 * pass executeWithJsonParser a parser whose only job is to name the ServerData<List<...>> envelope
 * type. Add and update instead serialize a RehabilitationInfo into the JSON body. Only
 * fetchRehabilitationPlan post-processes its result, refilling each sub-plan's item list with
 * typed entries read from the raw response.
 */
package com.belvimex.xy.doctor.engine.healthpath.api;

import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.doctor.engine.healthpath.bean.DepartDiseaseBean;
import com.belvimex.xy.doctor.engine.healthpath.bean.HealthPathBean;
import com.belvimex.xy.doctor.engine.healthpath.bean.IpcateBean;
import com.belvimex.xy.doctor.engine.healthpath.bean.RecommendPathBean;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.CheckPlan;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DefaultHealthBaseInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Feedback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationChildInfo;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.RehabilitationInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HealthPathApi {
	/**
	 * 获取科室及其疾病
	 */
	public final RequestContentResult<List<DepartDiseaseBean>> fetchDepartmentDiseases() {
		// Each method builds its own RequestData here, and the class has no fields, so nothing is
		// carried from one call to the next.
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();
		url.append("https://api.clinic.example/index.php").append(
				"?m=app&app=app&c=doctorusergroup&a=fetchdepartmentanddiseasebydoctorid");
		requestData.setUrl(url.toString());

		// The read calls ask for three retries; addRehabilitationPath and updateRehabilitationPath
		// ask for two.
		requestData.setRetryCount(3);

		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);
		// The parser returns the same envelope type whatever code and json hold, so the response
		// shape is fixed per method.
		return httpRequest.executeWithJsonParser(new JsonParser<List<DepartDiseaseBean>>() {
			@Override
			public final TypeReference prase(int code,
					String json) throws Exception {
				// The trailing {} creates an anonymous TypeReference subclass, which is how
				// Jackson keeps the generic ServerData<List<DepartDiseaseBean>> type at runtime.
				// Every other fetch method uses the same pattern.
				return new TypeReference<ServerData<List<DepartDiseaseBean>>>() {
				};
			}
		});
	}

	/**
	 * 医生添加康复路径
	 */
	public static RequestResult addRehabilitationPath(
			RehabilitationInfo rehabilitationInfo) {
		// Add and update are static, unlike the fetch methods, and return a plain RequestResult
		// with no parsed content.
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();

		url.append("https://api.clinic.example/index.php").append(
				"?m=app&app=app&c=rehabilitationpath&a=addrp");
		requestData.setUrl(url.toString());

		try {
			// The bean is written to a JSON string and then read into a JSONObject because
			// setJsonBody takes a JSONObject. If either step throws, the stack trace is printed
			// and the request below still executes, without a body set here.
			String data = new JacksonObjectMaper()
					.writeValueAsString(rehabilitationInfo);
			requestData.setJsonBody(new JSONObject(data));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestData.setRetryCount(2);
		HttpRequest httpRequest = new HttpRequest(requestData);
		return httpRequest.execute();
	}

	/**
	 * 医生更新康复路径
	 */
	public static RequestResult updateRehabilitationPath(
			RehabilitationInfo rehabilitationInfo) {
		// Same steps as addRehabilitationPath; only the action changes, to updaterp instead of
		// addrp.
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();

		url.append("https://api.clinic.example/index.php").append(
				"?m=app&app=app&c=rehabilitationpath&a=updaterp");
		requestData.setUrl(url.toString());

		try {
			String data = new JacksonObjectMaper()
					.writeValueAsString(rehabilitationInfo);
			requestData.setJsonBody(new JSONObject(data));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestData.setRetryCount(2);
		HttpRequest httpRequest = new HttpRequest(requestData);
		return httpRequest.execute();
	}

	/**
	 * 查看康复路径子计划列表
	 */
	public final RequestContentResult<List<RehabilitationChildInfo>> fetchRehabilitationPlan(
			int rp_id) {

		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();

		// rp_id goes into the query as its decimal string; for example, 12 gives ...&rp_id=12.
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=rehabilitationpath&a=fetchrpplanbyrpid&rp_id=")
				.append(String.valueOf(rp_id));
		requestData.setUrl(url.toString());

		requestData.setRetryCount(3);
		// This method executes through HttpRequest, whereas the other fetch methods use
		// TokenRetryRequest.
		HttpRequest httpRequest = new HttpRequest(requestData);

		RequestContentResult<List<RehabilitationChildInfo>> childResult = httpRequest
				.executeWithJsonParser(new JsonParser<List<RehabilitationChildInfo>>() {
					@Override
					public final TypeReference prase(int code,
							String json) throws Exception {
						return new TypeReference<ServerData<List<RehabilitationChildInfo>>>() {
						};
					}
				});

		// Only a successful result is reworked; on failure, childResult is returned exactly as
		// executeWithJsonParser produced it.
		if (childResult.getResultCode().isSuccess()) {
			List<RehabilitationChildInfo> list = childResult.getContent();
			// /////////////////处理itemarr/////////////////////////////////////
			JacksonObjectMaper mapper = new JacksonObjectMaper();
			JSONObject json = null;
			try {
				// The text from getRawError is parsed again as a JSON object so that each entry's
				// item_arr can be read as raw JSON. If parsing throws, json stays null.
				json = new JSONObject(childResult.getRawError());

			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONArray dataArray = null;
			try {
				// The array under the data key is indexed in step with list below, so element i of
				// this array is paired with entry i of the parsed content.
				dataArray = json.getJSONArray("data");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// When CheckUtil.isNotEmptyList is false for the content, the method returns here with
			// the result unchanged.
			if (!CheckUtil.isNotEmptyList(list)) {
				return childResult;
			}
			for (int i = 0; i < list.size(); i++) {
				RehabilitationChildInfo childInfo = list.get(i);
				JSONObject object = null;
				try {
					object = dataArray.getJSONObject(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// item_arr is emptied, or created if absent, before the switch, so any entries
				// already present are discarded and the list ends up holding only what is added
				// below. An rpp_type other than 1, 2 or 3 leaves it empty.
				if (CheckUtil.isNotEmptyList(childInfo.getItem_arr())) {
					childInfo.getItem_arr().clear();
				} else {
					childInfo.setItem_arr(new ArrayList<DefaultHealthBaseInfo>());
				}
				// rpp_type selects the class used to read item_arr: 1 gives DrugPlan, 2 gives
				// CheckPlan and 3 gives Feedback, and each is added to the same item_arr list. For
				// example, an entry with rpp_type 2 and two elements in its raw item_arr ends with
				// two CheckPlan objects.
				switch (childInfo.getRpp_type()) {
				case 1:// 药物
					try {
						String arr = object.getJSONArray(
								"item_arr").toString();

						// The raw array is turned back into a string and read with a TypeReference
						// so that each element becomes a DrugPlan. Because readValue throws before
						// anything is added, a failure here is printed and leaves this entry's
						// item_arr empty.
						List<DrugPlan> drug = mapper.readValue(arr,
								new TypeReference<List<DrugPlan>>() {
								});
						if (CheckUtil.isNotEmptyList(drug)) {
							for (DrugPlan item : drug) {
								childInfo.getItem_arr().add(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}

					break;
				case 2:// 检查
					try {
						JSONArray arr = object.getJSONArray("item_arr");
						// Same steps as case 1, with CheckPlan as the element type.
						List<CheckPlan> items = mapper.readValue(
								arr.toString(),
								new TypeReference<List<CheckPlan>>() {
								});
						if (CheckUtil.isNotEmptyList(items)) {
							for (CheckPlan item : items) {
								childInfo.getItem_arr().add(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
					break;

				case 3:// 反馈
					try {
						JSONArray arr = object.getJSONArray("item_arr");
						// Same steps as case 1, with Feedback as the element type.
						List<Feedback> items = mapper.readValue(
								arr.toString(),
								new TypeReference<List<Feedback>>() {
								});
						if (CheckUtil.isNotEmptyList(items)) {
							for (Feedback item : items) {
								childInfo.getItem_arr().add(item);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
					break;
				}
			}
		}

		// The same result object is returned; after a success, its content now carries the typed
		// item lists.
		return childResult;
	}

	/**
	 * 获取推荐病种康复计划
	 */
	public final RequestContentResult<List<RecommendPathBean>> fetchRecommendPaths(
			int department_id, int markId) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();

		// dept_id comes from department_id and mark is the literal 0; for example, department_id 7
		// gives ...&dept_id=7&mark=0.
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=rehabilitationpath&a=fetchrpdepartmentmarkbydoctorid&dept_id=")
				.append(department_id).append("&").append("mark=0");

		requestData.setUrl(url.toString());

		requestData.setRetryCount(3);
		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);
		return httpRequest.executeWithJsonParser(new JsonParser<List<RecommendPathBean>>() {
			@Override
			public final TypeReference prase(int code,
					String json) throws Exception {
				return new TypeReference<ServerData<List<RecommendPathBean>>>() {
				};
			}
		});
	}

	/**
	 * 获取健康路径方案
	 */
	public final RequestContentResult<List<HealthPathBean>> fetchHealthPaths(
			int direction, int limit, double timestamp) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();
		// direction and limit are appended as decimal strings. timestamp goes through
		// BigDecimal.toPlainString so that a large double is not written in exponent form: 1.5E9
		// becomes 1500000000 rather than the 1.5E9 that Double.toString gives.
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=rehabilitationpath&a=fetchrpbydoctorid&direction=")
				.append(String.valueOf(direction)).append("&")
				.append("limit=").append(String.valueOf(limit)).append("&")
				.append("timestamp=").append(BigDecimal.valueOf(timestamp).toPlainString());
		requestData.setUrl(url.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);
		return httpRequest.executeWithJsonParser(new JsonParser<List<HealthPathBean>>() {
			@Override
			public final TypeReference prase(int code,
					String json) throws Exception {
				return new TypeReference<ServerData<List<HealthPathBean>>>() {
				};
			}
		});
	}

	/**
	 * Ipcates
	 */
	public final RequestContentResult<List<IpcateBean>> fetchIpcatesByName(
			String name) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=rehabilitationpath&a=fetchipcatebyipcatename&ipcate_name=")
				.append(name);
		requestData.setUrl(url.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);

		return httpRequest.executeWithJsonParser(new JsonParser<List<IpcateBean>>() {
			@Override
			public final TypeReference prase(int code,
					String json) throws Exception {
				return new TypeReference<ServerData<List<IpcateBean>>>() {
				};
			}
		});
	}

	/**
	 * 获取药物，通过名字
	 */
	public final RequestContentResult<List<Drug>> fetchDrugsByName(
			String drugName, int counts) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();

		// counts follows the medicine name; for example, "abc" and 10 give
		// ...&medicine_name=abc&counts=10.
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=rehabilitationpath&a=fetchlikemedicinename&medicine_name=")
				.append(drugName).append("&").append("counts=").append(counts);

		requestData.setUrl(url.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);
		return httpRequest.executeWithJsonParser(new JsonParser<List<Drug>>() {
			@Override
			public final TypeReference prase(int code, String prase) throws Exception {
				return new TypeReference<ServerData<List<Drug>>>() {
				};
			}
		});
	}

	/**
	 * 获取病人列表
	 */
	public final RequestContentResult<List<Patient>> fetchPatientsByName(
			String disease, int direction, int limit, double timestamp) {
		RequestData requestData = RequestFactory.newAuthRequest();

		StringBuilder url = new StringBuilder();
		// The nickname value is the disease argument after RequestData.encodeQueryValue.
		// direction, limit and timestamp follow in the same form as in fetchHealthPaths, with
		// timestamp in plain notation.
		url.append("https://api.clinic.example/index.php")
				.append("?m=app&app=app&c=Doctorusergroup&a=fetchuserbydoctorid&nickname=")
				.append(RequestData.encodeQueryValue(disease)).append("&").append("direction=")
				.append(direction).append("&").append("limit=").append(limit)
				.append("&").append("timestamp=").append(BigDecimal.valueOf(timestamp).toPlainString());
		requestData.setUrl(url.toString());
		requestData.setRetryCount(3);
		TokenRetryRequest httpRequest = new TokenRetryRequest(requestData);
		return httpRequest.executeWithJsonParser(new JsonParser<List<Patient>>() {
			@Override
			public final TypeReference prase(int code,
					String json) throws Exception {
				return new TypeReference<ServerData<List<Patient>>>() {
				};
			}
		});
	}

}
