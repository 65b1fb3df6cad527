/*
 * Implements DiskCache with no retention: each check asks FileUtil to delete the files in the
 * directory given at construction, and the reported maximum size is zero. The inner FileWarp holds
 * a file, a size and a modification time, and sorts newest first.
 */
package com.belvimex.app.wechat.config.cache;

import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

/**
 * 不使用磁盘缓存，检查时清除缓存目录下的所有文件
 */
public class EmptyDiskCache implements DiskCache {
	private File cacheDir;

	public EmptyDiskCache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	@Override
	public void checkAndReduceDirSize() {
		FileUtil.deleteFileOfDirectory(getCacheDir());
	}

	@Override
	public File getCacheDir() {
		return cacheDir;
	}

	@Override
	public long getCacheMaxSize() {
		// Zero tells callers that no cache space is kept.
		return 0;
	}

	/**
	 * 描述一个文件的信息
	 */
	class FileWarp implements Comparable<FileWarp> {
		private File file;
		private double size;
		private long time;

		@Override
		public int compareTo(FileWarp another) {
			// 将值进行相反的处理，因为要的是最后修改的在最前面
			return -Long.valueOf(time).compareTo(another.getTime());
		}

		public File getFile() {
			return file;
		}

		public double getSize() {
			return size;
		}

		public long getTime() {
			return time;
		}

		public void setFile(File file) {
			this.file = file;
		}

		public void setSize(double size) {
			this.size = size;
		}

		public void setTime(long time) {
			this.time = time;
		}
	}
}
