/*
 * Pool task that posts a mobile number to the personal send-code endpoint on an authenticated
 * request. It runs the request through TokenRetryRequest instead of HttpRequest and hands the raw
 * result to the callback on the pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.account.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

public final class SendMobileCodeTask implements PoolTask{


    private String mobile;
    private ResultCallback callback;

    public SendMobileCodeTask(String mobile, ResultCallback callback){

        this.mobile = mobile;

        this.callback = callback;
    }


    @Override
    public final void run(){

        new AccountApi();
        String mobile = this.mobile;

        // Carries the accessToken header when a user is signed in, unlike SendMobileTask, which
        // uses the base request.
        RequestData requestData = RequestFactory.newAuthRequest();
        String url = "https://api.medapp.example/xy/index.php" + "?m=app&app=app&c=personal&a=sendmobilecode";

        List<FormParam> formParams = new ArrayList<FormParam>();
        formParams.add( new FormParam("mobile", mobile) );

        requestData.setUrl(url);
        requestData.setFormParams(formParams);
        // A retry count of 2 is set on the request data, which is then passed to
        // TokenRetryRequest.
        requestData.setRetryCount(2);

        // Blocks this pool thread until TokenRetryRequest returns a result.
        RequestResult result = new TokenRetryRequest(requestData).execute();

        callback.onResult(result);
    }


}
