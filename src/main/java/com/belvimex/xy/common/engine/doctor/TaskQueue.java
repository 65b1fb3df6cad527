/*
 * The single shared ThreadPoolBase on which tasks such as AddDocAndPatTask are queued.
 */
package com.belvimex.xy.common.engine.doctor;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class TaskQueue extends ThreadPoolBase {
    private static TaskQueue instance = new TaskQueue();

    public static TaskQueue getInstance() {
        return instance;
    }
}
