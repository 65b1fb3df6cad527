/*
 * Eagerly created singleton that the base activities call from their lifecycle methods. onCreate
 * applies a translucent no-title theme, registers a connection listener container keyed by the
 * class's canonical name, and adds the activity to AppManager's normal or important list. finish
 * removes the activity from AppManager.
 */
package talteza.android.library.base.activity;

import android.app.Activity;
import android.os.Bundle;

import talteza.android.library.global.AppManager;
import talteza.android.library.receiver.ConnectionChangeReceiver;

/**
 * BaseActivity等的生命周期代理<br/>
 * 负责设置主题、注册网络监听容器以及管理Activity栈<br/>
 */
public class BaseActivityProxy {

	private static BaseActivityProxy mBaseActivityProxy = new BaseActivityProxy();

	/**
	 * 获取BaseActivityProxy对象实例.
	 * 
	 * @return 返回BaseActivityProxy实例
	 */
	public static BaseActivityProxy getInstance() {
		return mBaseActivityProxy;
	}

	public void finish(Activity activity) {
		AppManager.getAppManager().removeActivity(activity);
	}

	/**
	 * The two-argument form always registers the activity as not important.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		onCreate(activity, savedInstanceState, false);
	}

	public void onCreate(Activity activity, Bundle savedInstanceState,
			boolean isImportant) {
		activity.setTheme(android.R.style.Theme_Translucent_NoTitleBar);// 透明无标题栏
		// Every live instance of the same activity class shares this one key.
		String keyString = activity.getClass().getCanonicalName();
		ConnectionChangeReceiver.registerListenerContainer(keyString);
		if (!isImportant) {
			AppManager.getAppManager().addActivity(activity);
		} else {
			AppManager.getAppManager().addImportantActivity(activity);
		}
	}

	protected void onDestroy(Activity activity) {
		// Unregisters by the same canonical-name key used in onCreate; the activity stack is
		// updated here only when the activity is destroyed without finish.
		ConnectionChangeReceiver.unregisterListenerContainer(activity.getClass()
				.getCanonicalName());
		if (!activity.isFinishing()) {
			AppManager.getAppManager().removeActivity(activity);
		}
	}

}
