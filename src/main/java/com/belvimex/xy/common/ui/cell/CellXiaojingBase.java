/*
 * Base activity for the cell screens. onCreate registers an account listener with AccountManager,
 * onDestroy removes it, and the listener keeps a logged-in flag up to date. Volume keys are routed
 * to AudioLoader instead of the platform, and pause and resume are reported to MobclickAgent.
 * Subclasses that override these hooks must call super, or these steps are skipped.
 */
package com.belvimex.xy.common.ui.cell;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.listener.AccountListener;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public class CellXiaojingBase extends PluginBaseActivity{
	/**
	 * Starts false. It becomes true only on a login callback with status 2 and false only on
	 * logout.
	 */
	private AtomicBoolean loggedIn = new AtomicBoolean(false);
	// 活动监听器
	AccountListener loginListener = new AccountListener() {

		@Override
		public void onLogout() { 
			loggedIn.set(false);
		}

		@Override
		public void onLogin(PwEyAndroidUsertoken loginResult, int loginStatus) {
			// Only status 2 sets the flag. Any other status leaves it as it was, so a failed login
			// does not clear an earlier login.
			switch (loginStatus) {
			case 2:
				loggedIn.set(true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 注册监听器待登录返回结果
		AccountManager.getInstance().addListener(loginListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 取消登录返回结果的监听器
		AccountManager.getInstance().removeListener(loginListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume down and volume up each move AudioLoader's stream by one step and return true,
		// which consumes the key. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioLoader.getInstance().adjustStreamVolume(AudioManager.ADJUST_LOWER, 1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioLoader.getInstance().adjustStreamVolume(AudioManager.ADJUST_RAISE, 1);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume are called in pairs so the analytics agent can time each visit to
		// this screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
