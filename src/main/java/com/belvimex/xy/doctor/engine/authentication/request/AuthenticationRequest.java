/*
 * Builds and executes the two authentication requests. Each method prepares an authorised
 * RequestData, adds the query parameters and one form field, and runs it through TokenRetryRequest
 * with a parser that targets a ServerData wrapper around the matching bean. Both calls return only
 * after the request finishes, which is why the pool tasks call them from run.
 */
package com.belvimex.xy.doctor.engine.authentication.request;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationImageBean;
import com.belvimex.xy.doctor.engine.authentication.bean.AuthenticationStatusBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * 资格认证请求入口
 */
public final class AuthenticationRequest {

    /**
     * 上传认证照片信息
     */
    public final RequestContentResult<AuthenticationImageBean> uploadImage(final String image_path) {

        // RequestFactory supplies a request that already carries the account's authorisation.
        final RequestData requestData = RequestFactory.newAuthRequest();

        String url = "https://api.service.example/api/index.php";

        url += "?m=app";
        url += "&app=app";
        url += "&c=doctorpersonal";
        // The two methods differ only in this a value and in the bean type that is parsed.
        url += "&a=uploadauthenimage";

        requestData.setUrl(url);
        requestData.setFormParams(new ArrayList<FormParam>());
        // String.valueOf turns a null path into the four-letter text null, so a null argument
        // sends that literal value.
        requestData.getFormParams().add(new FormParam("authenimg_path", String.valueOf(image_path)));
        // Allows two retries.
        requestData.setRetryCount(2);

        // The call blocks until the response is parsed and returns it, wrapped as a
        // RequestContentResult.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<AuthenticationImageBean>() {
            @Override
            public final TypeReference prase(int arg0, String arg1)
                    throws Exception {
                // The response type is the same whatever the status code and body passed in. Those
                // arguments are ignored.
                return new TypeReference<ServerData<AuthenticationImageBean>>() {
                };
            }
        });
    }

    /**
     * 获取认证信息
     */
    public final RequestContentResult<AuthenticationStatusBean> getStatus(final String image_path) {

        final RequestData requestData = RequestFactory.newAuthRequest();

        String url = "https://api.service.example/api/index.php";

        url += "?m=app";
        url += "&app=app";
        url += "&c=doctorpersonal";
        url += "&a=getauthenstate";

        requestData.setUrl(url);
        requestData.setFormParams(new ArrayList<FormParam>());
        // The status request sends the same authenimg_path form field as the upload.
        requestData.getFormParams().add(new FormParam("authenimg_path", String.valueOf(image_path)));
        requestData.setRetryCount(2);

        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<AuthenticationStatusBean>() {
            @Override
            public final TypeReference prase(int arg0, String arg1)
                    throws Exception {
                return new TypeReference<ServerData<AuthenticationStatusBean>>() {
                };
            }
        });
    }
}
