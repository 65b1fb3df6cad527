/*
 * Carries the shared-window list as WindowShareInfo entries, with numApp, currApp and eventUri
 * alongside. newApp tells whether a window was added, removed or the list was refreshed.
 */
package com.talteza.android.framework.mibevo.jni;

import java.util.ArrayList;

public class WindowShareList {
	public ArrayList<WindowShareInfo> windowShareInfos;
	public int numApp;
	public int currApp;
	public String eventUri;
	public int newApp;// 1：新加的窗口共享；2：已经删除的窗口共享；0：窗口列表更新
	@Override
	public String toString() {
		return "WindowShareList [windowShareInfos=" + windowShareInfos
				+ ", numApp=" + numApp + ", currApp=" + currApp + ", eventUri="
				+ eventUri + ", newApp=" + newApp + "]";
	}
}
