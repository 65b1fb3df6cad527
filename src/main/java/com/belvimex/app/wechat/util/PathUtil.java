/*
 * Resolves cache directories for images and voice recordings through a lazily created shared
 * instance. Each path is placed under external storage when the storage is mounted, the write
 * permission is held and the folder exists or can be created. Otherwise the app's internal cache
 * directory is used.
 */
package com.belvimex.app.wechat.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class PathUtil {

	private static PathUtil pathUtil;

	/**
	 * Creates the single instance on first call and returns the same one afterwards.
	 */
	public static PathUtil getInstance() {
		if (pathUtil == null) {
			pathUtil = new PathUtil();
		}
		return pathUtil;
	}

	/**
	 * 获取缓存文件夹，如果获取不到，设置默认的缓存文件夹 getOwnCacheDirectory
	 * 
	 * @param cacheDir
	 *            缓存文件夹名称
	 */
	private File getOwnCacheDirectory(Context context, String cacheDir) {
		File appCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && hasExternalStoragePermission(context)) {
			appCacheDir = new File(Environment.getExternalStorageDirectory(),
					cacheDir);
		}
		// The fallback is the internal cache root itself, not a subfolder, so image and voice
		// paths resolve to the same directory when external storage can't be used.
		if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	/**
	 * 检查程序是否有权限修改SD卡内容
	 */
	private boolean hasExternalStoragePermission(Context context) {
		// checkCallingOrSelfPermission grants if either the calling process or this app holds
		// WRITE_EXTERNAL_STORAGE.
		int perm = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 图片文件路径
	 */
	public String getImagePath(Context context) {
		// Relative path, for example "audio/cache/image" on Unix separators, placed under the
		// external storage root.
		String path = "audio" + File.separator + "cache" + File.separator + "image";
		File cacheFile = getOwnCacheDirectory(context, path);
		return cacheFile.getAbsolutePath();
	}

	/**
	 * 语音存储文件路径
	 */
	public String getVoicePath(Context context) {
		String path = "audio" + File.separator + "cache" + File.separator + "voice";
		File cacheFile = getOwnCacheDirectory(context, path);
		return cacheFile.getAbsolutePath();
	}
}
