package com.belvimex.app.wechat.config.cache;

import java.io.File;

/**
 * 声音缓存策略
 */
public interface DiskCache {
	/**
	 * 获取当前的缓存目录
	 * 
	 * @return the current cache directory
	 */
	File getCacheDir();

	/**
	 * 判断目录是否超过最大上限，超过则清理
	 */
	void checkAndReduceDirSize();

	/**
	 * 获取缓存的最大空间
	 * 
	 * @return the maximum cache size, in megabytes
	 */
	long getCacheMaxSize();
}
