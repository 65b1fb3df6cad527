/*
 * Makes the blocking HTTP call for the questionnaire list. It builds an authenticated request for
 * a fixed endpoint and lets TokenRetryRequest execute it. The response JSON is bound to a
 * ServerData envelope holding a list of QuestionnaireListBean. It is called from
 * LoadQuestionnaireListTask.run, so the network wait happens inside the queued task.
 */
package com.belvimex.xy.doctor.engine.questionnaire.fetch;

import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.doctor.engine.questionnaire.bean.QuestionnaireListBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 问卷调查列表
 *
 */
public final class QuestionnaireListFetcher {
	
	/**
	 * 取自己的问卷调查列表
	 * @return
	 */
	public final RequestContentResult<List<QuestionnaireListBean>> fetchQuestionnaireList(){
		RequestData requestData = RequestFactory.newAuthRequest();
		StringBuilder sb = new StringBuilder();
		sb.append("https://api.clinic.example/xy/index.php");
		sb.append("?m=app&app=app&c=doctorpatient&a=getsurveylistbydoctorid");
		requestData.setUrl(sb.toString());
		// A retry count of 3 is handed to the request layer with the request.
		requestData.setRetryCount(3);
		TokenRetryRequest tokenRetryRequest = new TokenRetryRequest(requestData);
		return tokenRetryRequest.executeWithJsonParser(new JsonParser<List<QuestionnaireListBean>>() {

			// Returns the same TypeReference whatever the status code or content; the anonymous
			// subclass keeps the full nested generic type at runtime so Jackson can build the
			// list.
			@Override
			public TypeReference<ServerData<List<QuestionnaireListBean>>> prase(
					int statusCode, String content) throws Exception {
				return new TypeReference<ServerData<List<QuestionnaireListBean>>>() {};
			}
			
		});
	}
}
