package com.belvimex.xy.common.engine.message.callback;

/**
 * 消息管理器的观察者
 */
public interface MessageObserver {
}
