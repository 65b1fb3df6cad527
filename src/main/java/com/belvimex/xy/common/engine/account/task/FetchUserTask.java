/*
 * Pool task that fetches a PwUser through AccountApi.getChangePwdUserInfo, which takes no
 * arguments, and hands the typed result to the callback on the pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.api.AccountApi;
import com.belvimex.xy.common.engine.account.callback.UserCallback;
import com.belvimex.xy.common.engine.contact.bean.PwUser;

public final class FetchUserTask implements PoolTask{

  private UserCallback callback;


  public FetchUserTask(UserCallback callback) {    this.callback = callback;  }

  @Override
  public final void run(){


    AccountApi accountApi = new AccountApi();

    RequestContentResult<PwUser> result = accountApi.getChangePwdUserInfo();
    callback.onResult(result);

  }


}
