/*
 * Callbacks fired during a join: onLinkStart after validation, onLinkObjectHaveFind before native
 * init, then onLinkSuccess or onLinkFailure.
 */
package com.talteza.android.framework.mibevo.decorate;

public interface VideoLinkWatcher {
	public void onLinkStart();
	
	public void onLinkObjectHaveFind(String seatCode);
	
	public void onLinkSuccess();
	
	public void onLinkFailure(VideoLinkResult result);
}
