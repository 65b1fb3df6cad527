/*
 * Finishes at once after BaseActivity setup, so it registers and then leaves AppManager straight
 * away.
 */
package talteza.android.library.base.activity;

import android.os.Bundle;

/**
 * 普通的点击notification返回的Activity 不是APP的入口
 */
public class NotificationReturnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.finish();
	}
}
