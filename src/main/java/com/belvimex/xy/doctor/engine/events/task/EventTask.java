/*
 * Loads one event's detail on a pool thread. run() creates a fresh EventRequests, calls
 * getEventDetail with the stored id and hands the PwEyEvents result to the callback on that pool
 * thread. EventDispatcher.queryEvent creates this task and queues it.
 */
package com.belvimex.xy.doctor.engine.events.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.events.callback.EventCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;
import com.belvimex.xy.doctor.engine.events.api.EventRequests;

public final class EventTask  implements PoolTask {

	private EventCallback callback;
	private  int eventId;
	public EventTask(int eventId, EventCallback callback) {
		this.eventId = eventId;
		this.callback = callback;
	}

	@Override
	public void run() {

		EventRequests requests = new EventRequests();
		RequestContentResult<PwEyEvents> result = requests.getEventDetail(eventId);
		// Any failure arrives inside the result, so the callback must check it before reading the
		// event.
		callback.onResult(result);
	}
}
