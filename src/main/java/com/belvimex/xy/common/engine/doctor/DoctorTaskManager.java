/*
 * Process-wide singleton that queues one AddDocAndPatTask per doctor id on TaskQueue, handing it a
 * notifier for the IdCallback list. The notifier wraps this same live list, so callbacks added or
 * removed after submitTask still count for tasks that have not yet notified.
 */
package com.belvimex.xy.common.engine.doctor;

import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.engine.doctor.listener.ListenerNotifier;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.engine.doctor.task.AddDocAndPatTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DoctorTaskManager {
    private static DoctorTaskManager instance = new DoctorTaskManager();
    /**
     * Copy-on-write, so removing a callback while notification is running does not break its loop.
     */
    private List<IdCallback> listeners = new CopyOnWriteArrayList();
    private ListenerNotifier notifier = new ListenerNotifier (listeners);

    public static DoctorTaskManager getInstance() {
        return instance;
    }

    public final void submitTask(int doctorId, RequestResultListener listener) {
        TaskQueue.getInstance().addTask(new AddDocAndPatTask(doctorId, listener, notifier));
    }

    public final void addListener (IdCallback listener) {
        listeners.add (listener);
    }

    public final void removeListener(IdCallback listener) {
        listeners.remove (listener);
    }
}
