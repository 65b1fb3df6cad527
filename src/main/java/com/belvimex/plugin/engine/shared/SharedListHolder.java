/*
 * Process-wide singleton exposing one thread-safe list; each write copies the backing array, and
 * iterators see a snapshot.
 */
package com.belvimex.plugin.engine.shared;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedListHolder {
    public static SharedListHolder instance = new SharedListHolder();
    public CopyOnWriteArrayList<Object> items = new CopyOnWriteArrayList<>();

    public static SharedListHolder getInstance() {
        return instance;
    }
}
