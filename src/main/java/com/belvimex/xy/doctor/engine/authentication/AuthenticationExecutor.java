/*
 * A single executor, created eagerly and shared by both authentication tasks. All of its queueing
 * behaviour comes from ThreadPoolBase.
 */
package com.belvimex.xy.doctor.engine.authentication;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 资格认证后台执行者
 */
public final class AuthenticationExecutor extends ThreadPoolBase {

    private static AuthenticationExecutor instance = new AuthenticationExecutor();

    public static AuthenticationExecutor getInstance() {
        return instance;
    }
}
