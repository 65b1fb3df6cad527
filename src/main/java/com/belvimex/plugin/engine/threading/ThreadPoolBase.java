package com.belvimex.plugin.engine.threading;

import com.belvimex.plugin.engine.dao.PrintLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper around a thread pool
 * 1 ThreadPoolExecutor
 * 2 Customizes the ThreadFactory, assigning a name to threads during thread creation.
 * 3 Customizes the Handler for tasks that cannot be put into the queue.
 */

public abstract class ThreadPoolBase {
    protected static ThreadPoolBase userThreadPool = null;
    // Current thread
    protected FutureTask<?> curOrLastfuture;
    // Thread name
    protected String threadName = "Thread";
    protected ThreadPoolExecutor threadPool = null;
    // Waiting queue
    protected BlockingQueue<Runnable> workQueue = null;
    // Processing unit for tasks that cannot be put into the queue
    protected RejectedExecutionHandler handler = new RejectedExecutionHandler() {

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor arg1) {
            try {
                // Every failure here is only printed and the handler never throws. submit()
                // therefore returns normally for a rejected task, and that task's Future never
                // runs.
                PoolTask worker = (PoolTask) runnable;
                ThreadPoolBase.this.threadPool.remove(runnable);
                PrintLog.printBelvimexError(this.getClass().toString() + " rejectedExecution " + worker.getClass().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    // Thread Factory
    protected ThreadFactory factory = new ThreadFactory() {

        @Override
        public final Thread newThread(Runnable runnable) {
            // All threads share one name. threadName is read only when a thread is created.
            return new Thread(runnable, threadName);
        }
    };

    protected ThreadPoolBase() {
        // Call the overloaded method with default values
        init(4, 5);
    }

    protected ThreadPoolBase(int cpoolSize, int mpoolSize) {
        init(cpoolSize, mpoolSize);
    }

    // Add a new task; if it cannot be put into the queue, the rejection handler drops it.
    public TaskHandle addTask(PoolTask task) {
        // Execute the task, get the Future to query status and obtain the result
        Future future = threadPool.submit((Runnable) task);

        final TaskHandle handle = new TaskHandle(this, task, future);
        // Return a handle to the task, allowing the caller to manipulate the task.
        return handle;

    }

    // Empty hook; subclasses may override it
    protected void beforeExecute(Thread t, Runnable r) {
    }

    // Clear all tasks
    public void clearAllThread() {
        BlockingQueue<Runnable> list = getAllTask();
        if (list == null || list.size() == 0) {
            return;
        }
        // This works on a snapshot, so removals don't disturb the iteration. Only waiting tasks
        // are dropped; running ones finish.
        Object temp[] = list.toArray();
        if (temp == null || temp.length == 0) {
            return;
        }
        for (Object object : temp) {
            if (object != null)
                removeTask((Runnable) object);
        }
    }

    /**
     * Get the waiting queue of the pool.
     */
    public BlockingQueue<Runnable> getAllTask() {
        return threadPool.getQueue();
    }

    protected void init(int cpoolSize, int mpoolSize) {
        // The queue holds at most 200 tasks. Threads beyond the core size start only once it is
        // full; when it is full and every thread up to the maximum is busy, the handler gets the
        // task.
        workQueue = new ArrayBlockingQueue<Runnable>(200);// Task queue size limitation
        threadPool = new ThreadPoolExecutor(cpoolSize, mpoolSize, 30L, TimeUnit.SECONDS, workQueue,
                factory, handler) {
            // Execute before the task, set the current task future
            @Override
            protected final void beforeExecute(Thread t, Runnable r) {
                super.beforeExecute(t, r);
                // submit() wraps each task in a FutureTask, so this is the wrapper. The field
                // holds whichever task started last on any worker.
                if (r instanceof FutureTask<?>) {
                    curOrLastfuture = (FutureTask<?>) r;
                }

            }
        };
        // Let idle core threads time out as well
        threadPool.allowCoreThreadTimeOut(true);
    }

    // Clear all tasks that have been cancelled
    public void purge() {
        threadPool.purge();
    }

    /**
     * Remove a task from the queue.
     */
    public boolean removeTask(Runnable task) {
        // The queue holds the FutureTask wrappers from submit(), so passing the original PoolTask
        // matches nothing and returns false.
        return threadPool.remove(task);
    }

    // Dynamically set the size of the pool.
    public void setCorePoolSize(int size) {
        // The maximum is raised before the core when growing and lowered after it when shrinking,
        // because the executor rejects core above maximum. From 4/5 to 8 this sets max 8, then
        // core 8. The result always has core == max.
        if (size > threadPool.getMaximumPoolSize()) {
            threadPool.setMaximumPoolSize(size);
            threadPool.setCorePoolSize(size);
        } else {
            threadPool.setCorePoolSize(size);
            threadPool.setMaximumPoolSize(size);
        }
    }

}
