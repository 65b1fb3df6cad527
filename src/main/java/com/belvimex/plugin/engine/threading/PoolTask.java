/*
 * Marker Runnable type that ThreadPoolBase submits and that its rejection handler casts to.
 */
package com.belvimex.plugin.engine.threading;

public interface PoolTask extends Runnable {
}
