/*
 * Pool task that calls AccountApi.sendChangePwdSms with the given value and hands the typed
 * Changepwd result to the callback on the pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.api.AccountApi;
import com.belvimex.xy.common.engine.account.callback.ChangePasswordCallback;
import com.belvimex.xy.common.engine.account.bean.Changepwd;

public final class ChangePasswordQueryTask implements PoolTask{

  private ChangePasswordCallback callback;
  private String uid;


  /**
   * AccountManager.queryChangePassword passes the mobile number in as uid.
   */
  public ChangePasswordQueryTask(String uid, ChangePasswordCallback callback) {
    this.uid = uid;
    this.callback = callback;
  }

  @Override
  public final void run(){


    AccountApi accountApi = new AccountApi();

    RequestContentResult<Changepwd> result = accountApi.sendChangePwdSms(uid);
    callback.onResult(result);

  }


}
