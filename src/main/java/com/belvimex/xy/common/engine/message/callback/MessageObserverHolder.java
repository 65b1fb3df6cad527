/*
 * Wraps the manager's observer list by reference, so tasks can carry that live list.
 */
package com.belvimex.xy.common.engine.message.callback;

import java.util.List;

/**
 * 消息管理器的观察者持有器
 */
public final class MessageObserverHolder {
    List<MessageObserver> observers;

    public MessageObserverHolder(List<MessageObserver> observers) {
        this.observers = observers;
    }
}
