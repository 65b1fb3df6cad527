/*
 * Refreshes the access token for a uid through AccountApi and, on success, writes the new token
 * through Session.updateUsertoken. execute returns the result to a synchronous caller such as
 * AccountManager.refreshToken, and run lets the same work be queued as a pool task.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.AccountManager.Session;
import com.belvimex.xy.common.engine.account.api.AccountApi;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

public final class TokenRefreshTask implements PoolTask{

  private String uid;

  public TokenRefreshTask(String uid, Session session) {
    this.uid = uid;
    this.session = session;
  }
  /**
   * Package-private and set only by the constructor. It is required non-null, since a successful
   * refresh calls into it.
   */
  Session session;


  public final RequestContentResult<PwEyAndroidUsertoken>  execute(){
    AccountApi accountApi = new AccountApi();
    RequestContentResult<PwEyAndroidUsertoken> result = accountApi.refreshAccessToken(uid);
    // A failed refresh leaves the stored token untouched, and the result is still returned.
    if(result.getResultCode().isSuccess()) {
      session.updateUsertoken(result.getContent());
    }
    return result;
  }


  @Override
  public final void run(){
    this.execute();
  }


}
