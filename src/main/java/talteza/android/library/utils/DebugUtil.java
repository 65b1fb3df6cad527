/*
 * Measures elapsed time. A trace records its start when created, and each stopTrace logs the time
 * since then through LogUtil.d.
 */
package talteza.android.library.utils;

import android.os.SystemClock;

/**
 * 调试工具：方法执行时间
 */
public class DebugUtil {

	public static MethodExecTimeTrace startMethodExecTimeTrace() {
		return new MethodExecTimeTrace();
	}

	public static class MethodExecTimeTrace {
		/**
		 * elapsedRealtime is monotonic, so changes to the wall clock do not affect the measured
		 * time.
		 */
		private final long start = SystemClock.elapsedRealtime();

		/** 打印从开始到现在的耗时 */
		public void stopTrace(String name) {
			LogUtil.d(name + "耗时[" + (SystemClock.elapsedRealtime() - start) + "ms]");
		}
	}
}
