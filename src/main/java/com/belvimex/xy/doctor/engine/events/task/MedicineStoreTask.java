/*
 * Loads the detail of one store on a pool thread. run() creates a fresh EventRequests, calls
 * getDtcstoreDetail with the stored id and passes the PwEyMedicineDtcstore result to the callback
 * on that thread. EventDispatcher queues it from its MedicineStoreCallback overload.
 */
package com.belvimex.xy.doctor.engine.events.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.doctor.engine.events.api.EventRequests;

public final class MedicineStoreTask  implements PoolTask {

	private MedicineStoreCallback callback;
	private int storeId;
	public MedicineStoreTask(int storeId, MedicineStoreCallback callback) {
		this.storeId = storeId;
		this.callback = callback;
	}

	@Override
	public void run() {

		EventRequests requests = new EventRequests();
		RequestContentResult<PwEyMedicineDtcstore> result = requests.getDtcstoreDetail(storeId);
		// The callback runs on the pool thread, not the thread that queued the task.
		callback.onResult(result);
	}
}
