/*
 * Stand-in for the Mob SDK's com.mob.core (not on Maven Central): keeps the listeners that asked
 * for the shared id, one manager a process.
 */
package com.mob.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    private static CacheManager instance;
    private final List<IdListener> listeners = new ArrayList<IdListener>();

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void register(IdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
