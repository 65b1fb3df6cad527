package com.belvimex.xy.common.engine.account.listener;

import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * Told by AccountManager when a session starts (a login or a restored session, status 2) and
 * when it ends.
 */
public interface AccountListener {
    /**
     * Compare status with 2 before treating the session as restored.
     */
    void onLogin(PwEyAndroidUsertoken usertoken, int status);

    void onLogout();
}
