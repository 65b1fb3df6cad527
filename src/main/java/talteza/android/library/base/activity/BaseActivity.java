/*
 * Base activity that may build a wake lock from the level returned by the setScreenWakeLock()
 * hook, registers with BaseActivityProxy, then calls initView() and then process(). A non -1 level
 * means the lock is acquired in onResume and released in onPause. finish() and onDestroy() report
 * to the proxy before the framework call, so the app's activity stack and connection listener
 * containers stay in step. Entities travel between screens under the single "entity" intent extra.
 */
package talteza.android.library.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

import talteza.android.library.global.BaseApplication;
import talteza.android.library.utils.LogUtil;

/**
 * 抽象类的BaseActivity<br/>
 * 实现IBaseActivity接口<br/>
 * 需要实现 <br/>
 * <code>initView()</code>:初始化对象<br/>
 * <code>process()</code>:具体给View赋值<br/>
 */
public abstract class BaseActivity extends Activity implements IBaseActivity {

	protected BaseApplication mBaseApplication;

	/**
	 * 左右标题
	 */
	protected TextView titleTv, leftBtn, rightBtn;

	/**
	 * 屏幕唤醒锁
	 */
	protected WakeLock mWakeLock;
	protected int screenWakeLock = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hook's value is stored, and -1 is the marker for no wake lock, so no PowerManager
		// lock is created in that case.
		if ((screenWakeLock = setScreenWakeLock()) != -1) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(screenWakeLock, "MyTag");
		}
		// The proxy sets the theme here, before initView(), so the theme is in place before any
		// content view is built.
		BaseActivityProxy.getInstance().onCreate(this, savedInstanceState,
				setActivityIsImportant());
		initView();
		process();
	}

	/**
	 * 屏幕唤醒锁<p>
	 */
	public void setScreenWakeLock(int wakeLock) {
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// The held state is kept across the swap. If the lock is held while resumed and a new
		// level is passed in, the old lock is released and the new one is acquired. The later
		// release in onPause then matches that acquire.
		boolean held = mWakeLock != null && mWakeLock.isHeld();
		if (held) {
			mWakeLock.release();
		}
		mWakeLock = pm.newWakeLock(wakeLock, "MyTag");
		screenWakeLock = wakeLock;
		if (held) {
			mWakeLock.acquire();
		}
	}

	/**
	 * Subclasses return a PowerManager wake lock level to keep the lock while resumed. The default
	 * of -1 means no lock.
	 */
	protected int setScreenWakeLock() {
		return -1;
	}

	/**
	 * Returning true makes the proxy register the activity through addImportantActivity instead of
	 * addActivity.
	 */
	protected boolean setActivityIsImportant() {
		return false;
	}

	@Override
	protected void onDestroy() {
		BaseActivityProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This acquire is paired with the release in onPause, so the lock is held only while the
		// activity is in the foreground.
		if (screenWakeLock != -1) {
			mWakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (screenWakeLock != -1) {
			mWakeLock.release();
		}
	}

	@Override
	public void finish() {
		// The activity is removed from AppManager here. The proxy's onDestroy then sees
		// isFinishing() as true and does not remove it a second time.
		BaseActivityProxy.getInstance().finish(this);
		super.finish();
	}

	/**
	 * 获得根视图
	 * 
	 * @return
	 */
	protected View getRootView() {
		// The content frame holds the layout passed to setContentView, and child 0 is that
		// layout's root. The result is null before any content view is set.
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * 将Entity封装进intent
	 * 
	 * @param intent
	 */
	protected void putEntity(Intent intent, Serializable entity) {
		intent.putExtra("entity", entity);
	}

	/**
	 * 从Intent中获得entity对象
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Serializable> T getEntityFromIntent() {
		// The cast is unchecked, so a wrong T fails with ClassCastException where the caller
		// assigns it. The result is null when no "entity" extra exists.
		return (T) getIntent().getSerializableExtra("entity");
	}

	/**
	 * 返回BaseApplication
	 * 
	 * @return
	 */
	public BaseApplication getBaseApplication() {
		// The result stays null when the application class is not a BaseApplication, and the
		// failure is only logged at debug level.
		BaseApplication mApplication = null;
		try {
			mApplication = (BaseApplication) super.getApplication();
		} catch (ClassCastException e) {
			LogUtil.d("项目中声明的Application需继承自[com.anhry.android.app.BaseApplication]");
		}
		return mApplication;
	}

	/**
	 * These are empty defaults so that subclasses override only the steps they need.
	 */
	@Override
	public void initView() {

	}

	@Override
	public void process() {

	}

}
