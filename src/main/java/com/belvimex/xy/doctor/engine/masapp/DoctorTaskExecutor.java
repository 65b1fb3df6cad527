/*
 * Provides one shared thread pool, created once when the class loads, on which DoctorTasks queues
 * its requests.
 */
package com.belvimex.xy.doctor.engine.masapp;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/** 线程池 */
public final class DoctorTaskExecutor extends ThreadPoolBase {

    private static DoctorTaskExecutor instance;

    public static DoctorTaskExecutor getInstance() {
        return instance;
    }

    static {
        instance = new DoctorTaskExecutor();
    }

}
