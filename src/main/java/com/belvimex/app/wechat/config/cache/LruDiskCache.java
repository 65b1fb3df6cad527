/*
 * Keeps a directory within a size limit in megabytes by deleting its oldest files.
 * checkAndReduceDirSize lists the directory and records each regular file's size and modification
 * time in a FileWarp. It sorts these newest first and keeps files while their running total stays
 * within getCacheMaxSize. The first file that pushes the total over the limit is deleted, along
 * with every older file after it. A cache path that is a plain file is deleted outright.
 */
package com.belvimex.app.wechat.config.cache;

import com.belvimex.plugin.engine.util.CheckUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 最少使用的优先的策略，
 */
public class LruDiskCache implements DiskCache {
	private File cacheDir;
	private long cacheMaxSize;

	public LruDiskCache(File cacheDir, long cacheMaxSize) {
		this.cacheDir = cacheDir;
		this.cacheMaxSize = cacheMaxSize;
	}

	/**
	 * 两步骤：</br> 1.遍历出所有文件的信息 2.按修改时间排序，删除超出最大空间的文件</br> {@inheritDoc}
	 */
	@Override
	public void checkAndReduceDirSize() {
		File dir = getCacheDir();
		List<FileWarp> files = new ArrayList<FileWarp>();
		long dirSize = getCacheMaxSize();
		if (dir.isFile()) {
			// 如果为文件，直接删
			dir.delete();
		} else {
			// 临时变量，存放所有的文件
			File[] files2 = dir.listFiles();
			if (CheckUtil.isNotEmptyArray(files2)) {
				// 遍历生成文件的信息
				for (File file : files2) {
					// Entries that are not regular files are passed to delete and are left out of
					// the size count.
					if (!file.isFile()) {
						file.delete();
					} else {
						FileWarp warp = new FileWarp();
						warp.setFile(file);
						// Size is available() converted from bytes to megabytes; a file that fails
						// to open is skipped, so it is neither counted nor deleted.
						try {
							FileInputStream in = new FileInputStream(file);
							try {
								warp.setSize(in.available() / 1024d / 1024d);
							} finally {
								in.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
						warp.setTime(file.lastModified());
						files.add(warp);
					}
				}

				// 按照最后修改时间的倒序来排列
				Collections.sort(files);
				boolean isReach = false;
				double backSize = 0;

				for (FileWarp fileWarp : files) {
					if (isReach) {
						// 删除多余文件
						fileWarp.getFile().delete();
					} else {
						// 如果没有达到最大缓存大小，继续加大小
						backSize += fileWarp.getSize();
						// Example: with a limit of 10 and newest-first sizes 4, 5, 3 and 2, the
						// totals run 4, 9, 12. The 3 MB file crosses the limit, so it and the 2 MB
						// file are deleted and 9 MB is kept.
						if (backSize > dirSize) {
							// 如果到了最大缓存，删除多余文件
							fileWarp.getFile().delete();
							// 后面的为多余文件
							isReach = true;
						}
					}
				}
			}
		}
	}

	@Override
	public File getCacheDir() {
		return cacheDir;
	}

	@Override
	public long getCacheMaxSize() {
		return cacheMaxSize;
	}

	/**
	 * 描述一个文件的信息，便于排序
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
