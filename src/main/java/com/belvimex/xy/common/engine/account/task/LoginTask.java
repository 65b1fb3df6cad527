/*
 * Pool task that logs in with a username and password through AccountApi. On success it stores the
 * returned token through the shared Session, then passes the result to the caller's callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.AccountManager.Session;
import com.belvimex.xy.common.engine.account.api.AccountApi;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

public final class LoginTask implements PoolTask{

  private LoginCallback callback;
  private String username;
  private String password;
  private Session session;

  public LoginTask(String username, String password, LoginCallback callback, Session session){
    this.username = username;
    this.password = password;
    this.callback = callback;
    this.session = session;
  }

  @Override
  public final void run(){

    AccountApi accountApi = new AccountApi();
    RequestContentResult<PwEyAndroidUsertoken> result = accountApi.login(username, password);

    // A failed result goes straight to the callback and leaves the session unchanged. On success,
    // saveSession runs first, so getUsertoken already returns the new token when the callback
    // fires.
    if(result.getResultCode().isSuccess()) {
      session.saveSession(result.getContent(), 2);
    }

    callback.onResult(result);

  }

}
