package com.talteza.android.framework.mibevo.core;

/**
 * Vidyo事件通知
 * 
 */
public class MibevoEvent {
	
	/**
	 * One of the JniCallback* constants in MibevoCoreInterface.
	 */
	public int event;
	/**
	 * Event-specific payload; it may be null.
	 */
	public Object params;

}
