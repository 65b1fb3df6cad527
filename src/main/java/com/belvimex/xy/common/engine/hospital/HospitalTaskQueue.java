/*
 * Eagerly created, process-wide single instance of the thread pool; TeamRequests hands its fetch
 * tasks to it.
 */
package com.belvimex.xy.common.engine.hospital;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class HospitalTaskQueue extends ThreadPoolBase
{
    private static HospitalTaskQueue instance = new HospitalTaskQueue();

    public static HospitalTaskQueue getInstance()
    {
        return instance;
    }
}
