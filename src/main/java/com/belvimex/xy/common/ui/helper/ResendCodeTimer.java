package com.belvimex.xy.common.ui.helper;

import android.app.Activity;
import android.widget.Button;

import com.belvimex.xy.common.R;

/**
 * 获取验证码的计时器
 * <p/>
 */
public final class ResendCodeTimer {

	/**
	 * Runs a 60-second resend countdown on a background thread. Each button change is posted with
	 * runOnUiThread, because views may be touched only on the UI thread.
	 */
	public static void startCountdown(final Activity activity, final Button tvResend) {

		new Thread() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tvResend.setEnabled(false);	
					}
				});
				// The label counts down "60s后重发" to "1s后重发", one step per second, and then the
				// button is re-enabled.
				int second = 60;
				while (second > 0) {
					try {
						final int shown = second;
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvResend.setText(Integer.toString(shown) + "s后重发");
							}
						});
						Thread.sleep(1000L);
						second--;
					} catch (InterruptedException e) {
						// An interrupt skips the decrement, so that second is shown and waited out
						// again instead of ending the countdown.
						e.printStackTrace();
					}
				}
				// This is always true once the loop exits, so the button is restored with the
				// get-code string.
				if (second <= 0) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							tvResend.setEnabled(true);	
							tvResend.setText(activity.getResources().getString(R.string.ver_code_get));
						}
					});
				}
			}
		}.start();
	}
}
