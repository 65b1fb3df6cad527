/*
 * Wraps MibevoEvent with fixed negative codes for login, sign-off, connection, camera and output
 * callbacks, and an arbitrary params object.
 */
package com.talteza.android.framework.mibevo.decorate;

import com.talteza.android.framework.mibevo.core.MibevoEvent;

/**
 * 事件分发
 *
 */
public class VideoEvent extends MibevoEvent{
	
	public static final int CallbackLoginSuccessful = -1000;
	public static final int CallbackLoginFail = -1001;
	/**
	 * 被踢下线
	 */
	public static final int CallbackLoginConflict = -1002;
	public static final int CallbackSignOffSuccessful = -1003;
	public static final int CallbackSignOffFail = -1004;
	public static final int CallbackVideoConnectionSuccessful = -1005;
	/**
	 * The failure code is -1007 and the disconnection code is -1006, so the values do not follow
	 * the order of declaration.
	 */
	public static final int CallbackVideoConnectionFailed  = -1007;
	public static final int CallbackVideoDisconnection  = -1006;
	
	public static final int CallbackSwitchCamera = -1011;
	
	public static final int CallbackOutputEvent = -1012;
	
	public VideoEvent(int event,Object params) {
		this.event = event;
		this.params = params;
	}
	
	/**
	 * Takes over the event code and the same params reference from any MibevoEvent.
	 */
	public VideoEvent(MibevoEvent ev){
		this.event = ev.event;
		this.params = ev.params;
	}
	
}
