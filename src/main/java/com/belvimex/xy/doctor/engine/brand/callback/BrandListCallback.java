package com.belvimex.xy.doctor.engine.brand.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;

import java.util.List;

/**
 * request回调对象
 * 
 */
public interface BrandListCallback {
	/**
	 * 回调对象
	 * 
	 * @param result
	 *            请求结果
	 */
	public void onResult(RequestContentResult<List<BrandListBean>> result);
}
