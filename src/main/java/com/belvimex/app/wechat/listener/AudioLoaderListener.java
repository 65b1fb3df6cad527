/*
 * Callbacks for loading an audio clip: success with its file path and length, a network download,
 * or failure with a message code.
 */
package com.belvimex.app.wechat.listener;

public interface AudioLoaderListener {
	public void onLoadSuccess(String filePath, int timeLen);

	public void onDownLoadFromNet();

	public void onLoadError(String msgCode);
}
