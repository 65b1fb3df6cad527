/*
 * Provides a single shared thread pool, created when the class loads, onto which PatientManager
 * queues all of its patient-management tasks.
 */
package com.belvimex.xy.doctor.engine.patmanage;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class TaskExecutor extends ThreadPoolBase {
    private static TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }
}
