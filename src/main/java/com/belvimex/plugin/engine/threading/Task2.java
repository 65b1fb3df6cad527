package com.belvimex.plugin.engine.threading;

/**
 * A task for a ThreadPoolBase: run on a pool thread.
 */
public interface Task2 extends PoolTask {
}
