/*
 * Bundles player options, a disk cache and a sending thread pool, and passes option changes on to
 * registered listeners. Builder.build first runs init, which creates the pool from threadPoolSize,
 * and then the constructor copies the builder's fields. The cache and pool are fixed once built,
 * while the options can be swapped with setAudioPlayerOptions. Listeners hear nothing until
 * onConfigOptionChange is called, so callers set the new options first and then notify.
 */
package com.belvimex.app.wechat.config;

import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.config.thread.AudioSendingThreadPool;
import com.belvimex.plugin.engine.threading.ThreadPoolBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语音参数配置类
 */
public class AudioPlayerConfigeration {

	/**
	 * 状态监听器
	 */
	public interface ConfigerationChangeListener {
		public void onOptionChange(AudioPlayerOptions audioPlayerOptions);
	}

	public static class Builder {

		private AudioPlayerOptions audioPlayerOptions;
		private DiskCache diskCache;
		private ThreadPoolBase threadPool;
		private int threadPoolSize = 3;

		/**
		 * A size of 0 makes no pool, so getThreadPool later returns null. Any other size, such as
		 * the default 3, goes to a new AudioSendingThreadPool.
		 */
		private void init() {
			if (threadPoolSize != 0) {
				threadPool = new AudioSendingThreadPool(threadPoolSize);
			}
		}

		public Builder audioPlayerOptions(AudioPlayerOptions audioPlayerOptions) {
			this.audioPlayerOptions = audioPlayerOptions;
			return this;
		}

		public AudioPlayerConfigeration build() {
			init();
			return new AudioPlayerConfigeration(this);
		}

		public Builder diskCache(DiskCache diskCache) {
			this.diskCache = diskCache;
			return this;
		}

		public Builder threadPoolSize(int threadPoolSize) {
			this.threadPoolSize = threadPoolSize;
			return this;
		}

	}

	final DiskCache diskCache;
	final ThreadPoolBase threadPool;

	private AudioPlayerOptions audioPlayerOptions;

	/**
	 * Copy-on-write list, so a listener can add or remove listeners from inside onOptionChange
	 * without disturbing the loop in onConfigOptionChange.
	 */
	private List<ConfigerationChangeListener> configerationChangeListenerList = new CopyOnWriteArrayList<ConfigerationChangeListener>();

	/**
	 * 添加监听器
	 */
	public void addConfigerationChangeListener(
			ConfigerationChangeListener configerationChangeListener) {
		configerationChangeListenerList.add(configerationChangeListener);
	}

	public AudioPlayerOptions getAudioPlayerOptions() {
		return audioPlayerOptions;
	}

	/**
	 * 当前的缓存
	 */
	public DiskCache getDiskCache() {
		return diskCache;
	}

	public ThreadPoolBase getThreadPool() {
		return threadPool;
	}

	/**
	 * Hands the current options to each listener in the order they were added. If the options were
	 * never set, listeners receive null.
	 */
	public void onConfigOptionChange() {
		for (ConfigerationChangeListener cll : configerationChangeListenerList) {
			cll.onOptionChange(audioPlayerOptions);
		}
	}

	/**
	 * 移除监听器
	 */
	public void removeConfigerationChangeListener(
			ConfigerationChangeListener configerationChangeListener) {
		configerationChangeListenerList.remove(configerationChangeListener);
	}

	public void setAudioPlayerOptions(AudioPlayerOptions audioPlayerOptions) {
		this.audioPlayerOptions = audioPlayerOptions;
	}

	public AudioPlayerConfigeration(Builder builder) {
		audioPlayerOptions = builder.audioPlayerOptions;
		diskCache = builder.diskCache;
		threadPool = builder.threadPool;
	}

}
