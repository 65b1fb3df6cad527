/*
 * Receives one page of transaction records from LoadWealthListTask.run as a RequestContentResult
 * holding a list of Wealth.
 */
package com.belvimex.xy.doctor.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.wealth.bean.Wealth;

import java.util.List;

/**
 * 交易记录结果回调
 */
public interface WealthListCallback {
    public void onWealthListLoaded(RequestContentResult<List<Wealth>> result);
}
