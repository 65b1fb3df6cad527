/*
 * Eagerly created singleton that passes each event (context, integer type, intent) to every
 * registered BroadcastListener in registration order. Add, remove and dispatch all lock the
 * BroadcastDispatcher class, and adding a listener that is already present does nothing.
 */
package com.belvimex.plugin.ui.broadcast;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class BroadcastDispatcher {
	private static BroadcastDispatcher instance = new BroadcastDispatcher();
	private CopyOnWriteArrayList<BroadcastListener> listeners = new CopyOnWriteArrayList<BroadcastListener>();

    private BroadcastDispatcher() {

    }

    public static BroadcastDispatcher getInstance() {
        return instance;
    }

    /**
     * Listeners run one at a time under the class lock, so a slow listener delays add and remove
     * calls on other threads. Adding or removing from inside a callback on the same thread leaves
     * the current loop unchanged, because the copy-on-write iterator works on a snapshot.
     */
    public final void dispatch(Context context, int broadcastType,Intent intent) {
        synchronized (BroadcastDispatcher.class) {
            for (BroadcastListener broadcastListener : listeners) {
                broadcastListener.onEvent(context,broadcastType,intent);
            }
        }
    }

    public final void addListener(BroadcastListener broadcastListener) {
        synchronized (BroadcastDispatcher.class) {
            if (!listeners.contains(broadcastListener)) {
                listeners.add(broadcastListener);
            }
        }
    }

    public final void removeListener(BroadcastListener broadcastListener) {
        synchronized (BroadcastDispatcher.class) {
            listeners.remove(broadcastListener);
        }
    }

    public interface BroadcastListener {
        void onEvent(Context context, int broadcastType, Intent intent);
    }
}
