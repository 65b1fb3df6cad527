/*
 * Fetches one page of master or apprentice doctors from the server. Each method builds an
 * authenticated request with page and page size in the query string, allows three retries, runs it
 * through TokenRetryRequest and has Jackson parse the body as a ServerData envelope around a list
 * of Doctor. The call returns only when the request is done, so the methods are run from the pool
 * tasks rather than by callers directly.
 */
package com.belvimex.xy.doctor.engine.masapp.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.doctor.engine.masapp.bean.Doctor;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/** 医师列表 */
public final class DoctorListApi {
    public DoctorListApi() {

    }

    /**
     * 查询师傅列表api
     */
    public RequestContentResult<List<Doctor>> getMasterList(int page, int perPage) {
        RequestData requestData = RequestFactory.newAuthRequest();
	    // Page numbers go in as decimal text, e.g. page 2 with perPage 20 ends the URL with
	    // &page=2&perpage=20.
	    requestData.setUrl("https://api.health.example/xy/index.php?m=app&app=app&c=doctormasapp&a=getmasterlist&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perPage));
        requestData.setRetryCount(3);
        TokenRetryRequest request = new TokenRetryRequest(requestData);
        // The parser ignores statusCode and source and always returns the same type, so parsing is
        // driven by that type alone.
        return request.executeWithJsonParser(new JsonParser<List<Doctor>>() {
            @Override
            public TypeReference prase(int statusCode, String source) throws Exception {
                return new TypeReference<ServerData<List<Doctor>>>() {
                };
            }
        });
    }

    /**
     * 查询徒弟列表api
     */

    public RequestContentResult<List<Doctor>> getApprenticeList(int page, int perPage) {

        RequestData requestData = RequestFactory.newAuthRequest();
	    // Identical to getMasterList apart from the action name in the query string.
	    requestData.setUrl("https://api.health.example/xy/index.php?m=app&app=app&c=doctormasapp&a=getapprenticelist&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perPage));
        requestData.setRetryCount(3);
        TokenRetryRequest request = new TokenRetryRequest(requestData);
        return request.executeWithJsonParser(new JsonParser<List<Doctor>>() {
            @Override
            public TypeReference prase(int statusCode, String source) throws Exception {
                return new TypeReference<ServerData<List<Doctor>>>() {
                };
            }
        });
    }
}
