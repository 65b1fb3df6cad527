/*
 * Opens image connections with the given timeouts, as the base downloader does, and sends each
 * entry of a Map extra as a request header.
 */
package com.belvimex.plugin.ui.base;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 图片下载器：设置超时，并把显示选项中的extra(Map)作为请求头发送
 */
public class TimeoutImageDownloader extends BaseImageDownloader {

	public TimeoutImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		// Any other extra, null included, adds no headers; keys and values pass through
		// String.valueOf, so a null value is sent as the text "null".
		if (extra instanceof Map) {
			for (Map.Entry<?, ?> header : ((Map<?, ?>) extra).entrySet()) {
				connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
			}
		}
		return connection;
	}
}
