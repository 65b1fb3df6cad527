/*
 * Logs in to the conference service under a randomly numbered account, retrying on failure, and
 * notifies a callback once login succeeds. login(Activity) first writes certificates and runs
 * initialize on a worker thread before the first attempt; login() skips that step. The registered
 * listener drives every retry and switches to the second portal on server errors, and loginSuccess
 * removes it. state is 0 before any attempt, 1 while attempting and 2 after success.
 */
package com.talteza.android.framework.mibevo.core;

import android.app.Activity;

import com.talteza.android.framework.mibevo.core.certificate.CertificateManager;

import talteza.android.library.utils.LogUtil;
import talteza.android.library.utils.ThreadUtil;

public class LisenceHelper {
    private static LisenceHelper lisenceHelper = null;
    Callback callback;
	ICoreInterface mibevoInterface = null;

	public String[] portals = { "v1.portal.example",
			"v2.portal.example" };
	public String portal = portals[0];
	public String acctPrefix = "user";
	public String pwd = "<PASSWORD>";
	public int state = 0;

	public LisenceHelper() {
		mibevoInterface = MibevoHelper.getInstance().getNativeInterface();
	}

	public static LisenceHelper getInstance() {
		if (lisenceHelper == null) {
			lisenceHelper = new LisenceHelper();
		}
		return lisenceHelper;
	}

	private void videooLogin() {
		state = 1;
		// Math.random()*300 truncates to 0..299 and 0 is raised to 1, so the suffix runs 1..299;
		// e.g. 0.5 gives 150 and the account acctPrefix + "150".
		int random = (int) (Math.random() * 300);
		random = random > 0 ? random : 1;
		String acct = acctPrefix + random;
		LogUtil.d("LisenceHelper 开始视频组件登录到" + "备用服务器：\n" + "----------" + "\nurl->"
				+ portal + "\nacct->" + acct + "\n" + "----------");
		mibevoInterface.login(portal, acct, pwd);
	}

	MibevoEventListener listener = new MibevoEventListener() {
		@Override
		public void onEvent(MibevoEvent ve) {
			switch (ve.event) {
			// 登录成功
			case -1000: {
				loginSuccess();
				break;
			}
			// 登录失败
			case -1001: {
				LogUtil.d("LisenceHelper 登陆失败");
				videooLogin();
				break;
			}
			// 带错误码的登录失败
			case -1010: {
				// A params value other than 401, 28, 2002 or 500 starts no new attempt, leaving
				// state at 1.
				int value = (Integer) ve.params;
				if (401 == value) {
					LogUtil.d("LisenceHelper 登陆失败 账号密码错误");
					videooLogin();
				} else if (28 == value) {
					LogUtil.d("LisenceHelper 登陆失败 超时");
					videooLogin();
				} else if (2002 == value || 500 == value) {
					LogUtil.d("LisenceHelper 登陆失败 服务器错误");
					// 切换到备用服务器
					portal = portals[1];
					// portal stays on the second entry for every later attempt; nothing here
					// switches it back.
					videooLogin();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/** 是否正在登录 */
	public boolean isInLogin() {
		return state == 1;
	}

	/** 是否登录成功 */
	public boolean isSuccess() {
		return state == 2;
	}

	public void login() {
		mibevoInterface.addOutputEventListener(listener);
		videooLogin();
	}
	public void login(final Activity activity) {
		mibevoInterface.addOutputEventListener(listener);
		// The listener is added before initialization; a false initialize result starts no login
		// and leaves state unchanged.
		ThreadUtil.syncRun(new ThreadUtil.SyncInterface<Boolean>() {

			@Override
			public Boolean runInWorkThread() {
				CertificateManager.writeCaCertificates();
				return mibevoInterface.initialize(activity);
			}

			@Override
			public void workThreadIsDone(Boolean result) {
				if(result){
					videooLogin();
				}
			}
		}).startThread();
	}

	public void loginSuccess() {
		LogUtil.d("LisenceHelper 登陆成功");
		state = 2;
		// Removing the listener stops later login events from restarting attempts or reaching the
		// callback again.
		mibevoInterface.removeOutputEventListener(listener);
		MibevoHelper.getInstance().resetMibevo();
		if(callback != null){
			callback.success();
		}
	}
	
	public void setLoginListener(Callback callback) {
		this.callback = callback;
	}
	
	public interface Callback{
		public void success();
	}
}
