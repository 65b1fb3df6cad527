/*
 * Provides one eagerly created pool, inherited from ThreadPoolBase, to which MessageManager
 * submits all of its message tasks.
 */
package com.belvimex.xy.common.engine.message;

import com.belvimex.plugin.engine.threading.ThreadPoolBase;

/**
 * 消息任务队列
 */
public final class MessageTaskQueue extends ThreadPoolBase {

    private static MessageTaskQueue instance = new MessageTaskQueue();

    public static MessageTaskQueue getInstance() {
        return instance;
    }
}
