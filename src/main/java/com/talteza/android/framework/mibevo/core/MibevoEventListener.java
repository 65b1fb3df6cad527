package com.talteza.android.framework.mibevo.core;

/**
 * Receives MibevoEvent on the handler's thread.
 */
public interface MibevoEventListener {
	/**
	 * Called once per event for each registered listener.
	 */
	public void onEvent(MibevoEvent event);
}
