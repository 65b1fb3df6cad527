/*
 * Describes one shared application window: its URI, its application name and the name of the
 * participant sharing it.
 */
package com.talteza.android.framework.mibevo.jni;

public class WindowShareInfo {
	public String remoteAppUri;
	public String remoteAppName;
	public String participantName;
	@Override
	public String toString() {
		return "WindowShareInfo [remoteAppUri=" + remoteAppUri
				+ ", remoteAppName=" + remoteAppName + ", participantName="
				+ participantName + "]";
	}
}
