/*
 * FragmentActivity version of BaseActivity with no wake lock handling. It always registers with
 * the proxy as not important and keeps the same order: proxy setup, then initView(), then
 * process(). finish() and onDestroy() report to the proxy before the framework call, so stack
 * removal happens once on either path. It has the same entity and application helpers.
 */
package talteza.android.library.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

import talteza.android.library.global.BaseApplication;
import talteza.android.library.utils.LogUtil;

/**
 * 抽象类的BaseFragmentActivity<br/>
 * 实现IBaseActivity接口<br/>
 * 需要实现 <br/>
 * <code>initView()</code>:初始化对象<br/>
 * <code>process()</code>:具体给View赋值<br/>
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		IBaseActivity {

	protected BaseApplication mBaseApplication;

	/**
	 * 左右标题
	 */
	protected TextView titleTv, leftBtn, rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set here, before initView() can inflate any views.
		BaseActivityProxy.getInstance().onCreate(this, savedInstanceState);
		initView();
		process();
	}

	@Override
	protected void onDestroy() {
		BaseActivityProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The activity is removed from AppManager before finishing, so the proxy's onDestroy skips
		// a second removal.
		BaseActivityProxy.getInstance().finish(this);
		super.finish();
	}

	/**
	 * This returns the same canonical-name key the proxy uses for the listener container.
	 */
	protected String getActivityName() {
		return getClass().getCanonicalName();
	}

	/**
	 * 获得根视图
	 * 
	 * @return
	 */
	protected View getRootView() {
		// This returns the root of the layout given to setContentView, or null if none was set.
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
		// The cast is unchecked, so a mismatched T throws at the caller's assignment. The result
		// is null if the extra is absent.
		return (T) getIntent().getSerializableExtra("entity");
	}

	/**
	 * 返回BaseApplication
	 * 
	 * @return
	 */
	public BaseApplication getBaseApplication() {
		BaseApplication mApplication = null;
		try {
			// On a failed cast the method logs at debug level and returns null.
			mApplication = (BaseApplication) super.getApplication();
		} catch (ClassCastException e) {
			LogUtil.d("建议项目中声明的Application继承自[com.anhry.android.app.BaseApplication]");
		}
		return mApplication;
	}

	@Override
	public void initView() {

	}

	@Override
	public void process() {

	}

}
