/*
 * Receives ipcate lookup results in the shape that HealthPathApi.fetchIpcatesByName returns.
 */
package com.belvimex.xy.doctor.engine.healthpath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.healthpath.bean.IpcateBean;

import java.util.List;

/**
 * Ipcate 数据
 * 
 */
public interface IpcateCallback {

	void onResult(RequestContentResult<List<IpcateBean>> contentResult);
}
