/*
 * Pool task that posts a mobile number to the user send-mobile endpoint with only the base headers
 * and no access token. It hands the raw RequestResult to the callback on the pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.account.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

public final class SendMobileTask implements PoolTask{

  private String mobile;
  private ResultCallback callback;

  public SendMobileTask(String mobile, ResultCallback callback){

    this.mobile = mobile;

    this.callback = callback;
  }


  @Override
  public final void run(){

    new AccountApi();
    String mobile = this.mobile;

    // The base request means this call works with no signed-in user.
    RequestData requestData = RequestFactory.newBaseRequest();
    String url = "https://api.medapp.example/xy/index.php" + "?m=app&app=app&c=user&a=sendmobile";

    List<FormParam> formParams = new ArrayList<FormParam>();
    formParams.add( new FormParam("mobile", mobile) );

    requestData.setUrl(url);
    requestData.setFormParams(formParams);
    // The retry count of 2 is passed on to HttpRequest with the request data.
    requestData.setRetryCount(2);

    RequestResult result = new HttpRequest(requestData).execute();

    callback.onResult(result);
  }


}
