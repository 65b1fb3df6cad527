/*
 * Provides the single shared thread pool, built on ThreadPoolBase, into which EventDispatcher
 * queues every event task. The instance is created eagerly when the class loads, so getInstance()
 * needs no locking.
 */
package com.belvimex.xy.doctor.engine.events;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

public final class EventExecutor  extends ThreadPoolBase {

    /**
     * 单例对象
     */
    private static EventExecutor instance = new EventExecutor();

    /**
     * 获取EventExecutor单例实例
     *
     * @return 返回EventExecutor实例
     */
    public static EventExecutor getInstance() {
        return instance;
    }

}
