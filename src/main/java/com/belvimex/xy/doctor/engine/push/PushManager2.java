/*
 * Process-wide listener registry reached through the eager static instance; dispatchPush calls
 * each registered PushListener in turn on the caller's thread. The copy-on-write list lets
 * listeners add or remove themselves during a dispatch without disturbing the loop, which walks
 * the snapshot taken when it began.
 */
package com.belvimex.xy.doctor.engine.push;

import com.belvimex.xy.doctor.engine.push.bean.PushBean;
import com.belvimex.xy.doctor.engine.push.listener.PushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushManager2 {

    private List<PushListener> listeners;

    private static PushManager2 instance = new PushManager2();

    public PushManager2() {
        listeners = new CopyOnWriteArrayList<PushListener>();
    }

    public static PushManager2 getInstance() {
        return instance;
    }

    public  final void addListener(PushListener listener) {
        // The duplicate check uses equals, so registering the same listener twice still gives one
        // call per push.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    public final void dispatchPush(final PushBean pushBean) {
        for (PushListener pushLis : listeners) {
            pushLis.onPush(pushBean);
        }
    }

}
