/*
 * Holds one numeric failure code for VideoLinkWatcher.onLinkFailure. VideoHelper sends 2 when a
 * request fails or is cancelled, 3 when native init fails, and 4 when the platform login is
 * rejected or returns nothing.
 */
package com.talteza.android.framework.mibevo.decorate;

public class VideoLinkResult {
	public static final int RESULT_FAILED_NO_FREE_SERVICE = 1;
	public static final int RESULT_FAILED_REQUEST_SERVER_FAILED = 2;
	public static final int RESULT_FAILED_VIDEO_COMPONENT_INITIALIZATION_FAILED = 3;
	public static final int RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED = 4;

	public int resultCode;
	public VideoLinkResult(int resultCode) {
		this.resultCode = resultCode;
	}
}
