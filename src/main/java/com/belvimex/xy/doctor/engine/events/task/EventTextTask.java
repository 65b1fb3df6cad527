/*
 * Submits the stored event id through EventRequests.addEventUser on a pool thread and passes the
 * String result to the callback. EventDispatcher queues this task from its queryMedicineStore
 * overload that takes a StringCallback.
 */
package com.belvimex.xy.doctor.engine.events.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.events.callback.StringCallback;
import com.belvimex.xy.doctor.engine.events.api.EventRequests;

public final class EventTextTask  implements PoolTask {

	private StringCallback callback;
	private int eventId;

	public EventTextTask( int eventId ,StringCallback callback){
		this.eventId = eventId;
		this.callback = callback;
	}

	@Override
	public void run() {

		EventRequests requests = new EventRequests();
		RequestContentResult<String> result = requests.addEventUser(eventId);
		callback.onResult(result);
	}
}
