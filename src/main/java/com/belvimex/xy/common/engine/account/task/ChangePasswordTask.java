/*
 * Pool task that submits a password change. It encrypts the new password with triple DES keyed by
 * the mobile number, then posts mobile, code, encrypted password and status as form fields, with
 * the signed-in user's accessToken header. The raw RequestResult is passed to the callback on the
 * pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.CryptoUtil;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.account.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

public final class ChangePasswordTask implements PoolTask{

  private String mobile;
  private String mobileCode;
  private String password;
  private String status;
  private ResultCallback callback;


  public ChangePasswordTask(String mobile, String mobileCode,String password,String status, ResultCallback callback) {
    this.mobile = mobile;
    this.mobileCode = mobileCode;
    this.password=password;
    this.status=status;
    this.callback = callback;
  }

  @Override
  public final void run(){


    new AccountApi();
    // Overwrites the field, so after run the task holds only the encrypted password.
    this.password = CryptoUtil.tripleDesEncrypt(password, mobile);

    // Built from newAuthRequest, so the accessToken header is included only while AccountManager
    // holds a token.
    RequestData requestData = RequestFactory.newAuthRequest();
    String url = "https://api.medapp.example/xy/index.php" + "?m=app&app=app&c=user&a=dochangepwd";

    List<FormParam> formParams = new ArrayList<FormParam>();
    formParams.add( new FormParam("mobile", mobile) );
    formParams.add( new FormParam("mobileCode", mobileCode) );
    formParams.add( new FormParam("password", password) );
    // The status value is sent under the form key "statu".
    formParams.add( new FormParam("statu", status) );

    requestData.setUrl(url);
    requestData.setFormParams(formParams);
    // The retry count of 2 is handed to HttpRequest, which decides how retries are made.
    requestData.setRetryCount(2);

    // execute blocks this pool thread until the response or failure is returned.
    RequestResult result = new HttpRequest(requestData).execute();

    callback.onResult(result);

  }


}
