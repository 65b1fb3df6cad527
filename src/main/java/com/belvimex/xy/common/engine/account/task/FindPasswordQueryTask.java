/*
 * Pool task that calls AccountApi.sendFindPwdSms with the given value and hands the typed Findpwd
 * result to the callback on the pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.api.AccountApi;
import com.belvimex.xy.common.engine.account.callback.FindPasswordCallback;
import com.belvimex.xy.common.engine.account.bean.Findpwd;

public final class FindPasswordQueryTask implements PoolTask{

  private FindPasswordCallback callback;
  private String uid;


  /**
   * AccountManager.queryFindPassword passes the mobile number in as uid.
   */
  public FindPasswordQueryTask(String uid, FindPasswordCallback callback) {
    this.uid = uid;
    this.callback = callback;
  }

  @Override
  public final void run(){


    AccountApi accountApi = new AccountApi();

    RequestContentResult<Findpwd> result = accountApi.sendFindPwdSms(uid);
    callback.onResult(result);

  }


}
