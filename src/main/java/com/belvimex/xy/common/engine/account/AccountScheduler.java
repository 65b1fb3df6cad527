/*
 * Shared thread pool, created once at class load, on which AccountManager queues every account
 * task.
 */
package com.belvimex.xy.common.engine.account;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class AccountScheduler extends ThreadPoolBase {

  public static AccountScheduler getScheduler() {
    return instance;
  }

  private static AccountScheduler instance = new AccountScheduler();
}
