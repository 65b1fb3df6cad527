/*
 * Static entry points for brand requests. Each method wraps its arguments and callback in a pool
 * task and queues it on the shared BrandExecutor, so results arrive through the callbacks.
 */
package com.belvimex.xy.doctor.engine.brand;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.doctor.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.doctor.engine.brand.task.AddActivityTask;
import com.belvimex.xy.doctor.engine.brand.task.BrandListTask;

/**
 * 服务端品牌机构
 */
public final class BrandEngine {
    private static BrandEngine instance = new BrandEngine();

    public static BrandEngine getInstance() {
        return instance;
    }

    /**
     * 查询服务端列表
     */
    public static void requestBrands(BrandListCallback callback) {
        BrandExecutor.getInstance().addTask(new BrandListTask(callback));
    }

    /**
     * 添加医生行程
     */
    public static void requestBrandList(String act_name, String act_addr, String act_date, String act_date_end, int act_number, String act_info, String bt_id, ResultCallback resultCallback) {
        // Passes every argument to AddActivityTask in the same order it was received, with
        // act_number as the one int value.
        BrandExecutor.getInstance().addTask(new AddActivityTask(act_name, act_addr, act_date, act_date_end, act_number, act_info, bt_id, resultCallback));
    }

}
