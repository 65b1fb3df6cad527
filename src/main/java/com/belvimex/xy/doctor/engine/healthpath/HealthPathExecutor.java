/*
 * Eagerly created single ThreadPoolBase on which HealthPathManager queues every health-path task
 * it builds.
 */
package com.belvimex.xy.doctor.engine.healthpath;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class HealthPathExecutor extends ThreadPoolBase {

    private static HealthPathExecutor mInstance = new HealthPathExecutor();

    public static HealthPathExecutor getInstance() {
        return mInstance;
    }
}
