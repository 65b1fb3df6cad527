/*
 * Turns message requests into tasks on the shared MessageTaskQueue and keeps the observer list.
 * The fetch methods are static and take a typed callback. Update and delete go through the
 * singleton and take a generic ResultCallback plus the observer holder. Every method returns once
 * the task is queued, and the outcome reaches the caller only through the callback the task
 * invokes from its run method.
 */
package com.belvimex.xy.common.engine.message;

import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.message.callback.MessageCountCallback;
import com.belvimex.xy.common.engine.message.callback.MessageDocCallback;
import com.belvimex.xy.common.engine.message.callback.MessageInfoCallback;
import com.belvimex.xy.common.engine.message.callback.MessageObserver;
import com.belvimex.xy.common.engine.message.callback.MessageObserverHolder;
import com.belvimex.xy.common.engine.message.callback.QuestionMessagesCallback;
import com.belvimex.xy.common.engine.message.task.DeleteMessagesTask;
import com.belvimex.xy.common.engine.message.task.FetchDocMessagesTask;
import com.belvimex.xy.common.engine.message.task.FetchMessageCountTask;
import com.belvimex.xy.common.engine.message.task.FetchMessageTask;
import com.belvimex.xy.common.engine.message.task.FetchQuestionMessagesTask;
import com.belvimex.xy.common.engine.message.task.UpdateMessagesTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息管理器
 */
public final class MessageManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static MessageManager instance = new MessageManager();

    private List<MessageObserver> listeners = new CopyOnWriteArrayList<MessageObserver>();
    /**
     * The holder wraps this same list object, not a copy, so listeners added or removed later are
     * visible to every task that carries the holder.
     */
    private MessageObserverHolder listenerHolder = new MessageObserverHolder(listeners);

    public static MessageManager getInstance() {
        return instance;
    }


    /**
     * 拉取近20条问诊消息（page 参数未使用，条数固定为20）
     */
    public static void fetchQuestionMessages(int state, int page, double timeStamp, QuestionMessagesCallback callback) {
        // state is forwarded as the task's category, and timeStamp is passed through unchanged.
        MessageTaskQueue.getInstance().addTask(new FetchQuestionMessagesTask(state, 20, timeStamp, callback));
    }

    /**
     * 拉取消息详情
     */
    public static void fetchMessageInfo(int id, MessageInfoCallback callback) {
        MessageTaskQueue.getInstance().addTask(new FetchMessageTask(id, callback));
    }


    /**
     * 拉取消息概况
     */
    public static void fetchDocMessages(MessageDocCallback callback) {
        MessageTaskQueue.getInstance().addTask(new FetchDocMessagesTask(callback));
    }

    /**
     * 拉取消息数量
     */
    public static void fetchMessageCount(MessageCountCallback callback) {
        MessageTaskQueue.getInstance().addTask(new FetchMessageCountTask(callback));
    }


    /**
     * 添加消息管理器的观察者
     */
    public final void addListener(MessageObserver listener) {
        // A listener added twice is stored twice, and removeListener drops only the first match.
        listeners.add(listener);
    }

    /**
     * 修改消息状态
     */
    public final void updateMessages(List<Integer> ids, ResultCallback callback) {
        MessageTaskQueue.getInstance().addTask(new UpdateMessagesTask(ids, callback, listenerHolder));
    }

    /**
     * 删除消息管理器的观察者
     */
    public final void removeListener(MessageObserver listener) {
        listeners.remove(listener);
    }

    /**
     * 删除消息
     */
    public final void deleteMessages(List<Integer> ids, ResultCallback callback) {
        MessageTaskQueue.getInstance().addTask(new DeleteMessagesTask(ids, callback, listenerHolder));
    }
}
