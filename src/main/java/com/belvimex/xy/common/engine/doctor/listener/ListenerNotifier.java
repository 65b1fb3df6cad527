/*
 * Calls onResult with one doctor id on each IdCallback in the list it was given, synchronously on
 * the caller's thread.
 */
package com.belvimex.xy.common.engine.doctor.listener;

import java.util.List;

public final class ListenerNotifier {
    List<IdCallback> listeners;

    public ListenerNotifier(List<IdCallback> list) {
        listeners = list;
    }

    public final void notifyListeners(final int doctorId) {
        // The anonymous action captures doctorId, which the language requires to be final or
        // effectively final.
        NotifyAction action = new NotifyAction (){
            public final void invoke (IdCallback callback) {
                callback.onResult (doctorId);
            }
        };
        for (IdCallback callback : listeners) {
            action.invoke (callback);
        }
    }

    abstract class NotifyAction {
        abstract void invoke (IdCallback callback);
    }
}
