/*
 * Single shared ThreadPoolBase, built eagerly in the static initializer when the class loads;
 * every GrounpManager method queues its task here.
 */
package com.belvimex.xy.doctor.engine.grounp.manager;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class GrounpExecutor extends ThreadPoolBase {
    private static GrounpExecutor instance;

    static {
        GrounpExecutor grounpExecutor = new GrounpExecutor();
        instance = grounpExecutor;
    }

    public static GrounpExecutor getInstance() {
        return instance;
    }
}
