/*
 * Bundles recorder options, a disk cache and a record thread pool through a Builder. build runs
 * init to create an AudioRecordThreadPool of threadPoolSize threads (3 by default), and the
 * constructor then copies the builder's fields into final fields.
 */
package com.belvimex.app.wechat.config;

import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.config.thread.AudioRecordThreadPool;

public class AudioRecorderConfigeration {

	public static class Builder {
		private DiskCache diskCache;
		private AudioRecorderOptions audioRecorderOptions;
		private int threadPoolSize = 3;

		private AudioRecordThreadPool audioRecordThreadPool;

		/**
		 * Starts from default recorder options, so build works even if audioRecorderOptions is
		 * never called. Passing null to that setter replaces the defaults with null.
		 */
		public Builder() {
			audioRecorderOptions = new AudioRecorderOptions();
		}

		/**
		 * A size of 0 is passed to the pool as it is; no pool is skipped here, unlike in the
		 * player configuration.
		 */
		private void init() {
			audioRecordThreadPool = new AudioRecordThreadPool(threadPoolSize);
		}

		public Builder audioRecorderOptions(
				AudioRecorderOptions audioRecorderOptions) {
			this.audioRecorderOptions = audioRecorderOptions;
			return this;
		}

		public AudioRecorderConfigeration build() {
			init();
			return new AudioRecorderConfigeration(this);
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
	final AudioRecorderOptions audioRecorderOptions;

	final AudioRecordThreadPool audioRecordTheadPool;

	public AudioRecorderConfigeration(Builder builder) {
		audioRecorderOptions = builder.audioRecorderOptions;
		audioRecordTheadPool = builder.audioRecordThreadPool;
		this.diskCache = builder.diskCache;
	}

	public AudioRecordThreadPool getAudioRecordTheadPool() {
		return audioRecordTheadPool;
	}

	public AudioRecorderOptions getAudioRecorderOptions() {
		return audioRecorderOptions;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

}
