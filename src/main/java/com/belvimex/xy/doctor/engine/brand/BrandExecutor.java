/*
 * A single executor, created eagerly and shared by the brand tasks. All of its queueing behaviour
 * comes from ThreadPoolBase.
 */
package com.belvimex.xy.doctor.engine.brand;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 服务端品牌机构后台执行者
 */
public final class BrandExecutor extends ThreadPoolBase {

    private static BrandExecutor instance = new BrandExecutor();

    public static BrandExecutor getInstance() {
        return instance;
    }
}
