/*
 * Holds one participant's receive statistics as public fields with no logic: audio and video
 * kilobit rates, three frame-rate counts, and the firs and nacks counts. toString prints every
 * field for logging.
 */
package com.talteza.android.framework.mibevo.jni;

public class ParticipantInfo {
	public String uri;
	public String name;
	public int videoKBitsPerSecRecv;
	public int audioKBitsPerSecRecv;
	public int firs;
	public int nacks;
	public int videoFrameRate;
	public int videoDecodedFrameRate;
	public int videoDisplayedFrameRate;
	
	@Override
	public String toString() {
		return "ParticipantInfo [uri=" + uri + ", name=" + name
				+ ", videoKBitsPerSecRecv=" + videoKBitsPerSecRecv
				+ ", audioKBitsPerSecRecv=" + audioKBitsPerSecRecv + ", firs="
				+ firs + ", nacks=" + nacks + ", videoFrameRate="
				+ videoFrameRate + ", videoDecodedFrameRate="
				+ videoDecodedFrameRate + ", videoDisplayedFrameRate="
				+ videoDisplayedFrameRate + "]";
	}
}
