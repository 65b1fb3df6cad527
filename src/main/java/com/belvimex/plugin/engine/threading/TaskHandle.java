/*
 * Bundles the pool, task and Future that ThreadPoolBase.addTask returns for one submitted task; it
 * only stores them.
 */
package com.belvimex.plugin.engine.threading;

import java.util.concurrent.Future;

public final class TaskHandle {
    private ThreadPoolBase pool;
    private PoolTask task;
    private Future future;

    public TaskHandle(ThreadPoolBase pool, PoolTask task, Future future) {
        this.pool = pool;
        this.task = task;
        this.future = future;
    }
}
