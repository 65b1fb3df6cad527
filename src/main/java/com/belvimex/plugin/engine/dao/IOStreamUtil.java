package com.belvimex.plugin.engine.dao;

import java.io.Closeable;

/**
 * 流关闭工具
 */
public final class IOStreamUtil {

	/**
	 * Closes each stream in turn; null entries and close failures are skipped.
	 */
	public static void close(Closeable... closeables) {
		// A null array does nothing. Closing continues after a failure, so one bad stream does not
		// keep the rest open.
		if (closeables == null) {
			return;
		}
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
