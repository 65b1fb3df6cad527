/*
 * Wraps the server's doctor-question and doctor-patient endpoints as methods that each return a
 * RequestContentResult holding a typed bean or list. Every method takes a base request, either
 * from RequestFactory.newAuthRequest or, for uploads, a file request passed through
 * RequestFactory.applyAuthHeaders. It then sets the endpoint URL with arguments in the query
 * string or as form parameters, sets a retry count, wraps the request in a TokenRetryRequest and
 * executes it with a JsonParser. The class has no fields, so calls share no state and may be made
 * in any order; each builds and discards its own request.
 */
package com.belvimex.xy.doctor.engine.question.api;

import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.FilePart;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.question.bean.Attention;
import com.belvimex.xy.doctor.engine.question.bean.Getcommulist;
import com.belvimex.xy.doctor.engine.question.bean.Getinteractlist;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestionlist;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.doctor.engine.question.bean.Master;
import com.belvimex.xy.doctor.engine.question.bean.PatientBean;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPatientResult;
import com.belvimex.xy.doctor.ui.cell.patient.bean.AddPlantResult;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊接口
 */
public final class QuestionApi {

	/**
	 * 获取医生有权限问的问题
	 * 
	 * @param qid
	 * @return 结果
	 */
	public final RequestContentResult<Getquestionpriv> getQuestionPriv(int qid) {
		// The base request comes from newAuthRequest; this method adds only the URL, with qid as
		// decimal text in the query, and the retry count.
		RequestData requestData = RequestFactory.newAuthRequest();
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getquestionpriv&qid=" + String.valueOf(qid));
		// Calls that put their arguments in the query string use 3 retries; calls that send form
		// parameters or a file use 2.
		requestData.setRetryCount(3);
		// A new TokenRetryRequest is made per call around the prepared request, and its
		// executeWithJsonParser result is returned directly to the caller.
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<Getquestionpriv>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				// prase ignores requestId and content and only returns the type token. The
				// anonymous TypeReference subclass keeps the full generic type
				// ServerData<Getquestionpriv> at runtime, which Jackson needs in order to build
				// the nested bean instead of a plain map.
				return new TypeReference<ServerData<Getquestionpriv>>() {
				};
			}
		});
	}

	/**
	 * 获取所有列表问题
	 * 
	 * @param vieworder
	 * @param timestamp
	 * @param direction
	 * @return 结果
	 */
	public final RequestContentResult<List<Getplatquestionlist>> getAllQuestionList(int vieworder, double timestamp, int direction) {
		// A NaN or infinite timestamp makes BigDecimal.valueOf throw NumberFormatException while
		// the URL is being built, so no request is sent in that case.
		RequestData requestData = RequestFactory.newAuthRequest();
		// timestamp is a double written in plain decimal form. For example, 1500000000.0
		// becomes "1500000000" and 12.0 becomes "12.0".
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getallquestionlist" + "&vieworder=" + vieworder + "&direction=" + direction + "&timestamp="
				+ BigDecimal.valueOf(timestamp).toPlainString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Getplatquestionlist>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				// With List<Getplatquestionlist> inside ServerData, each element of the payload
				// array is read as a Getplatquestionlist; without the element type Jackson would
				// produce generic maps.
				return new TypeReference<ServerData<List<Getplatquestionlist>>>() {
				};
			}
		});
	}

	/**
	 * 与患者的交流列表
	 * 
	 * @param tcid
	 * @param direction
	 * @param timestamp
	 * @return 结果
	 */
	public final RequestContentResult<List<Getcommulist>> getExchangeList(int tcid, int direction, double timestamp) {
		RequestData requestData = RequestFactory.newAuthRequest();
		// tcid is sent under the key patientid, and the page size is fixed at 20 rather than taken
		// from the caller. direction goes as decimal text, and timestamp uses the same plain form
		// as in getAllQuestionList, so NaN or infinity throws here too.
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getexchangelist" + "&patientid=" + String.valueOf(tcid) + "&direction=" + String.valueOf(direction)
				+ "&limit=20" + "&timestamp=" + BigDecimal.valueOf(timestamp).toPlainString());
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Getcommulist>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Getcommulist>>>() {
				};
			}
		});
	}

	/**
	 * 最新动态列表
	 * 
	 * @param patientId
	 * @param page
	 * @param perpage
	 * @return 结果
	 */
	public final RequestContentResult<List<Getinteractlist>> getInteractList(int patientId, int page, int perpage) {

		RequestData requestData = RequestFactory.newAuthRequest();
		// Here the patient key is spelled patientId, unlike patientid in getExchangeList, and
		// paging uses page and perpage rather than a timestamp. No range check is made, so 0 or
		// negative values are sent as given.
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getinteractlist" + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&patientId="
				+ String.valueOf(patientId));
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Getinteractlist>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Getinteractlist>>>() {
				};
			}
		});
	}

	/**
	 * 问题回复等付费提问列表
	 * 
	 * @param qid
	 * @param doctor_id
	 * @param direction
	 * @param limit
	 * @param create_time
	 * @return 结果
	 */
	public final RequestContentResult<List<Getcommulist>> getPlatCommuList(int qid, int doctor_id, int direction, int limit, String create_time) {
		RequestData requestData = RequestFactory.newAuthRequest();
		// Only the route goes in the URL; every argument is sent as a form parameter on a new
		// list, replacing whatever list the base request carried.
		StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
		builder.append("?m=app&app=app&c=doctorquestion&a=getplatcommulist");
		requestData.setUrl(builder.toString());
		requestData.setFormParams(new ArrayList<FormParam>());
		requestData.getFormParams().add(new FormParam("qid", String.valueOf(qid)));
		// doctor_id is sent under the key doctorId.
		requestData.getFormParams().add(new FormParam("doctorId", String.valueOf(doctor_id)));
		requestData.getFormParams().add(new FormParam("direction", String.valueOf(direction)));
		requestData.getFormParams().add(new FormParam("limit", String.valueOf(limit)));
		// create_time is handed to FormParam as given, not through String.valueOf, so the value is
		// passed on unchanged, null included.
		requestData.getFormParams().add(new FormParam("create_time", create_time));
		requestData.setRetryCount(2);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Getcommulist>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Getcommulist>>>() {
				};
			}
		});
	}

	/**
	 * 已关注的医生列表
	 * 
	 * @param page
	 * @param perpage
	 * @param keyword
	 * @return 结果
	 */
	public final RequestContentResult<List<Attention>> getAttentionDoctor(int page, int perpage, String keyword) {
		// Paging values are appended as decimal text; keyword is the only argument that is
		// encoded.
		RequestData requestData = RequestFactory.newAuthRequest();
		// keyword is URL-encoded before it is appended to the URL.
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getattentiondoctor" + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&keyword="
				+ RequestData.encodeQueryValue(keyword));
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Attention>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Attention>>>() {
				};
			}
		});
	}

	/**
	 * 医生回答
	 * 
	 * @param qid
	 * @param ask_type
	 * @param content
	 * @param ask_url
	 * @param ask_img_url
	 * @return 结果
	 */
	public final RequestContentResult<AddPlantResult> addAnswer(int qid, int ask_type, String content, String ask_url, String ask_img_url) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
		// As in getPlatCommuList, the URL carries only the route and the answer fields travel as
		// form parameters.
		builder.append("?m=app&app=app&c=doctorquestion&a=addanswer");
		requestData.setUrl(builder.toString());
		requestData.setFormParams(new ArrayList<FormParam>());
		requestData.getFormParams().add(new FormParam("qid", String.valueOf(qid)));
		requestData.getFormParams().add(new FormParam("ask_type", String.valueOf(ask_type)));
		// String.valueOf on a null String yields the text "null". A null content, ask_url or
		// ask_img_url is therefore sent as that word, not left out.
		requestData.getFormParams().add(new FormParam("content", String.valueOf(content)));
		requestData.getFormParams().add(new FormParam("ask_url", String.valueOf(ask_url)));
		requestData.getFormParams().add(new FormParam("ask_img_url", String.valueOf(ask_img_url)));
		requestData.setRetryCount(2);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<AddPlantResult>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<AddPlantResult>>() {
				};
			}
		});
	}

	/**
	 * 主动提问
	 * 
	 * @param touid
	 * @param ask_type
	 * @param ask_content
	 * @param ask_url
	 * @param ask_img_url
	 * @param evaluate_result
	 * @param banner_id
	 * @param disease_id
	 * @param medicinal_remind
	 * @param untoward_effect
	 * @return 结果
	 */
	public final RequestContentResult<AddPatientResult> addExchange(int touid, int ask_type, String ask_content, String ask_url, String ask_img_url, int evaluate_result,
			int banner_id, int disease_id, int medicinal_remind, String untoward_effect) {
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
		builder.append("?m=app&app=app&c=doctorquestion&a=addexchange");
		requestData.setUrl(builder.toString());
		requestData.setFormParams(new ArrayList<FormParam>());
		// The ten fields are added in a fixed order. The int codes become decimal text, and null
		// strings become the text "null", as in addAnswer.
		requestData.getFormParams().add(new FormParam("touid", String.valueOf(touid)));
		requestData.getFormParams().add(new FormParam("ask_type", String.valueOf(ask_type)));
		requestData.getFormParams().add(new FormParam("ask_content", String.valueOf(ask_content)));
		requestData.getFormParams().add(new FormParam("ask_url", String.valueOf(ask_url)));
		requestData.getFormParams().add(new FormParam("ask_img_url", String.valueOf(ask_img_url)));
		requestData.getFormParams().add(new FormParam("evaluate_result", String.valueOf(evaluate_result)));
		requestData.getFormParams().add(new FormParam("banner_id", String.valueOf(banner_id)));
		requestData.getFormParams().add(new FormParam("disease_id", String.valueOf(disease_id)));
		requestData.getFormParams().add(new FormParam("medicinal_remind", String.valueOf(medicinal_remind)));
		requestData.getFormParams().add(new FormParam("untoward_effect", String.valueOf(untoward_effect)));

		requestData.setRetryCount(2);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<AddPatientResult>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<AddPatientResult>>() {
				};
			}
		});
	}

	/**
	 * 图片上传
	 * 
	 * @param type
	 * @param filePath
	 * @return 文件实体
	 */
	public final RequestContentResult<PwEyAsk> uploadImage(int type, String filePath) {
		// createFileRequest builds the file request for filePath with the name image, and the
		// result is passed through applyAuthHeaders before the URL is chosen.
		RequestData request = RequestFactory.applyAuthHeaders(FileRequestFactory.createFileRequest(filePath, "image"));
		// type picks the endpoint. Only 0 and 2 assign a URL here; any other value leaves the
		// request's URL as it came from the factories.
		if (type == 0) {
			// 付费提问-解答问题图片上传
			StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
			builder.append("?m=app&app=app&c=doctorquestion&a=uploadplantimage");
			request.setUrl(builder.toString());
		} else if (type == 2) {
			// 手机对话-图片上传
			StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
			builder.append("?m=app&app=app&c=doctorquestion&a=uploadimage");
			request.setUrl(builder.toString());
		}

		request.setRetryCount(2);
		// Both upload endpoints return a PwEyAsk, parsed the same way as the other calls.
		TokenRetryRequest takePhoteRequest = new TokenRetryRequest(request);
		return takePhoteRequest.executeWithJsonParser(new JsonParser<PwEyAsk>() {
			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<PwEyAsk>>() {
				};
			}
		});
	}

	/**
	 * 联系人列表
	 * 
	 * @param direction
	 * @param limit
	 * @param timestamp
	 * @return 结果
	 */
	public final RequestContentResult<List<PatientBean>> getPatientExchangeListByDoctorId(int direction, int limit, double timestamp) {
		// This call lists patients for the current doctor. The caller supplies no doctor id, so
		// the base request from newAuthRequest is all that ties the call to a doctor.
		RequestData requestData = RequestFactory.newAuthRequest();
		// Query keys here come in a different order (app before m), and the controller is
		// doctorpatient rather than doctorquestion. timestamp is again a double in plain decimal
		// form.
		requestData.setUrl("https://api.medical.example/xy/index.php?app=app&m=app&c=doctorpatient&a=getpatientexchangelistbydoctorid" + "&timestamp=" + BigDecimal.valueOf(timestamp).toPlainString() + "&limit=" + limit + "&direction=" + direction);
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<PatientBean>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<PatientBean>>>() {
				};
			}
		});
	}

	/**
	 * 获取解答过的医生
	 * 
	 * @param qid
	 * @param page
	 * @param perpage
	 * @return 结果
	 */
	public final RequestContentResult<List<Getplatquestiondoctorlist>> getPlatQuestionDoctorList(int qid, int page, int perpage) {
		RequestData requestData = RequestFactory.newAuthRequest();
		// qid is appended after the paging values. page and perpage are sent as given, without a
		// range check.
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getplatquestiondoctorlist" + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&qid="
				+ String.valueOf(qid));
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Getplatquestiondoctorlist>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Getplatquestiondoctorlist>>>() {
				};
			}
		});
	}

	/**
	 * 未申请已关注列表
	 * 
	 * @param page
	 * @param perpage
	 * @param search_content
	 * @return 结果
	 */
	public final RequestContentResult<List<Master>> getReferralDoctor(int page, int perpage, String search_content) {
		// page and perpage are appended as decimal text before the encoded search text.
		RequestData requestData = RequestFactory.newAuthRequest();
		// search_content is sent under the key keyword, URL-encoded.
		requestData.setUrl("https://api.medical.example/xy/index.php?m=app&app=app&c=doctorquestion&a=getreferraldoctor" + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&keyword="
				+ RequestData.encodeQueryValue(search_content));
		requestData.setRetryCount(3);
		TokenRetryRequest request = new TokenRetryRequest(requestData);
		return request.executeWithJsonParser(new JsonParser<List<Master>>() {

			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<List<Master>>>() {
				};
			}
		});
	}

	/**
	 * 语音上传
	 * 
	 * @param type
	 * @param filePath
	 * @return 文件实体
	 */
	public final RequestContentResult<PwEyAsk> uploadVoice(int type, String filePath) {
		// fileRequest is built only when filePath is non-null and names an existing file; in every
		// other case it is still null when handed to applyAuthHeaders below.
		RequestData fileRequest = null;
		FilePart filePart;
		new RequestData();
		File file = null;
		if (filePath != null) {
			file = new File(filePath);
			if (file.exists()) {
				fileRequest = new RequestData();
				// 没有扩展名时按 amr 格式命名
				String filepath = file.getPath().contains(".") ? (file.getPath()) : (file.getPath() + ".amr");
				// The part is sent under the name voice with content type audio/amr, whatever the
				// file's real extension is.
				filePart = new FilePart("voice", file, filepath, "audio/amr");
				fileRequest.setFile(filePart);
			}
		}
		RequestData request = RequestFactory.applyAuthHeaders(fileRequest);
		// This is the same type switch as in uploadImage: 0 picks the answer-voice endpoint, 2
		// picks the chat-voice endpoint, and other values assign no URL.
		if (type == 0) {
			// 付费提问-解答问题语音上传
			StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
			builder.append("?m=app&app=app&c=doctorquestion&a=uploadplantvoice");
			request.setUrl(builder.toString());
		} else if (type == 2) {
			// 手机对话-语音上传
			StringBuilder builder = new StringBuilder("https://api.medical.example/xy/index.php");
			builder.append("?m=app&app=app&c=doctorquestion&a=uploadvoice");
			request.setUrl(builder.toString());
		}
		request.setRetryCount(2);
		TokenRetryRequest takePhoteRequest = new TokenRetryRequest(request);
		return takePhoteRequest.executeWithJsonParser(new JsonParser<PwEyAsk>() {
			@Override
			public final TypeReference prase(int requestId, String content) throws Exception {
				return new TypeReference<ServerData<PwEyAsk>>() {
				};
			}
		});
	}
}
