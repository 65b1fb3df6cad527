/*
 * Keeps three thread-safe lists of message ids, split into unread, read and deleted, which callers
 * fill through the getters and empty together with clear.
 */
package com.belvimex.xy.common.engine.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息ID表
 */
public final class MessageIdLists {

    /**
     * 未读消息ID表
     */
    private List<Integer> unreadIds = new CopyOnWriteArrayList<Integer>();

    /**
     * 已读消息ID表
     */
    private List<Integer> readIds = new CopyOnWriteArrayList<Integer>();

    /**
     * 删除消息ID表
     */
    private List<Integer> deletedIds = new CopyOnWriteArrayList<Integer>();

    /**
     * 获取已读消息ID表
     */
    public final List<Integer> getReadIds() {
        // Returns the held list itself, so whatever the caller adds or removes is what this object
        // stores.
        return readIds;
    }

    /**
     * 获取未读消息ID表
     */
    public final List<Integer> getUnreadIds() {
        return unreadIds;
    }

    /**
     * 获取已删除消息ID表
     */
    public final List<Integer> getDeletedIds() {
        return deletedIds;
    }

    /**
     * 清除消息ID表
     */
    public final void clear() {
        // Each list is cleared on its own, so a concurrent reader can briefly see some lists
        // emptied and others not.
        unreadIds.clear();
        readIds.clear();
        deletedIds.clear();
    }
}
