/*
 * Runs a filtered, paged store-list query on a pool thread. The constructor records the category,
 * district, page and page size. run() passes those values in that order to
 * EventRequests.getDtcstoreList and hands the list result to the callback on the same thread.
 */
package com.belvimex.xy.doctor.engine.events.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreListCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.doctor.engine.events.api.EventRequests;

import java.util.List;

/**
 * 用于取得多条件查询后的结果
 * 
 * 
 */
public final class MedicineStoreListTask  implements PoolTask {

	private MedicineStoreListCallback callback;
	private int page;
	private int pageSize;
	private int categoryId;
	private int districtId;
	/**
	 * The four int arguments come in the order category, district, page, size. The compiler cannot
	 * catch two of them being swapped, so callers must keep this order.
	 */
	public MedicineStoreListTask(int categoryId, int districtId,int curPage,int pageSize, MedicineStoreListCallback callback) {
		this.categoryId = categoryId;
		this.districtId = districtId;
		this.page = curPage;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {

		EventRequests requests = new EventRequests();
		RequestContentResult<List<PwEyMedicineDtcstore>> result = requests.getDtcstoreList(categoryId, districtId, page, pageSize);
		// The callback receives the RequestContentResult as it is, so it must check it for failure
		// before using the list.
		callback.onResult(result);
	}
}
