/*
 * Refreshes its text every second while attached to a window. Attaching runs run() at once, and
 * run() reposts itself with a one-second delay. Detaching removes the pending post, which ends the
 * loop.
 */
package talteza.android.library.function.debug;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.widget.TextView;

/**
 * 调试用：显示本应用的网络流量（接收/发送KB），显示期间每秒刷新
 */
public class RealTimeTrafficView extends TextView implements Runnable {

	public RealTimeTrafficView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		run();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this, the self-reposting run() would keep going after the view is gone.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		int uid = Process.myUid();
		// The counts are cumulative for this app's uid and shown in whole KB; for example, 1536
		// bytes shows as 1KB.
		setText("↓" + TrafficStats.getUidRxBytes(uid) / 1024 + "KB ↑" + TrafficStats.getUidTxBytes(uid) / 1024 + "KB");
		postDelayed(this, 1000);
	}
}
