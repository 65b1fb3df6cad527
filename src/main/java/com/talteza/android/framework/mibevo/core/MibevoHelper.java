/*
 * Loads the native Mibevo libraries and manages state kept on the core interface: the current
 * user, the init-success flag, the initialize result and the InitializeParam holding directory
 * paths. One helper comes from a synchronized getInstance, and its constructor fetches the
 * CoreInterfaceImpl and LmiAndroidAppJni singletons that the other methods go through. Calls
 * depend on order: createInitializeParamObject must run before getMibevoLogs or getInitializeParam
 * return anything useful, and the user getters return null until initMibevoUserInfo has run.
 */
package com.talteza.android.framework.mibevo.core;

import android.content.Context;

import com.mibevo.MibevoClientLib.LmiAndroidAppJni;
import com.talteza.android.framework.mibevo.core.certificate.CertificateManager;
import com.talteza.android.framework.mibevo.entity.MibevoUser;

import java.io.File;
import java.io.FilenameFilter;

import talteza.android.library.base.thread.BaseThread;
import talteza.android.library.utils.DebugUtil;
import talteza.android.library.utils.LogUtil;

/**
 * Vidyo工具类
 * 
 */
public class MibevoHelper {

	private static MibevoHelper mMibevoHelper = null;

	public LmiAndroidAppJni mibevoJni;

	public CoreInterfaceImpl mCoreInterface;

	public MibevoHelper() {
		mCoreInterface = CoreInterfaceImpl.getInstance();
		mibevoJni = LmiAndroidAppJni.getInstance();
	}

	public static MibevoHelper getInstance() {
		// The null check and creation both sit inside the class lock, so concurrent first calls
		// get the same instance.
		synchronized (MibevoHelper.class) {
			if (mMibevoHelper == null){
				mMibevoHelper = new MibevoHelper();
			}
		}
		return mMibevoHelper;
	}

	/**
	 * 返回Native操作接口
	 */
	public ICoreInterface<Long> getNativeInterface() {
		if (mCoreInterface == null) {
			throw new NullPointerException("获取本地库操作对象时发生错误，请先调用initNativeLibrary()完成本地库的加载。");
		}
		return mCoreInterface;
	}

	/**
	 * 返回Native操作接口
	 */
	public LmiAndroidAppJni getMibevoJniInterface() {
		if (mibevoJni == null) {
			throw new NullPointerException("获取本地库操作对象时发生错误，请先调用initNativeLibrary()完成本地库的加载。");
		}
		return mibevoJni;
	}

	/**
	 * 获取当前用户信息
	 */
	public static MibevoUser mibevoUser() {
		// Null until initMibevoUserInfo is called, and again after resetMibevo.
		return getInstance().mCoreInterface.mMibevoCoreInterface.mibevoUser;
	}

	/**
	 * 获取EntityId
	 */
	public static String getEntityID() {
		// Both the user and its entityId are read through the same chain; the result is null when
		// no user is stored or when the stored user has a null entityId.
		if (getInstance().mCoreInterface.mMibevoCoreInterface.mibevoUser != null) {
			return getInstance().mCoreInterface.mMibevoCoreInterface.mibevoUser.entityId;
		}
		return null;
	}

	/**
	 * Refreshes both singleton references, then hands the library loading to a BaseThread via
	 * startThread; initNativeLibrarySync performs the same loading directly on the calling thread.
	 */
	public void initNativeLibrary() {
		mCoreInterface = CoreInterfaceImpl.getInstance();
		mibevoJni = LmiAndroidAppJni.getInstance();
		new BaseThread() {
			@Override
			protected void threadRun() {
				DebugUtil.MethodExecTimeTrace t = DebugUtil.startMethodExecTimeTrace();
				LogUtil.d("加载Vidyo动态库-开始", "MibevoCoreInterface");
				// MibevoClientApp is loaded before MibevoInterface; this order is kept in both the
				// async and sync variants.
				System.loadLibrary("MibevoClientApp");
				System.loadLibrary("MibevoInterface");
				LogUtil.d("加载Vidyo动态库-结束", "MibevoCoreInterface");
				t.stopTrace("加载Vidyo动态库");
			}
		}.startThread();

	}

	/**
	 * 同步加载Vidyo动态库
	 */
	public void initNativeLibrarySync() {
		DebugUtil.MethodExecTimeTrace t = DebugUtil.startMethodExecTimeTrace();
		LogUtil.d("加载Vidyo动态库-开始", "MibevoCoreInterface");
		System.loadLibrary("MibevoClientApp");
		System.loadLibrary("MibevoInterface");
		LogUtil.d("加载Vidyo动态库-结束", "MibevoCoreInterface");
		t.stopTrace("加载Vidyo动态库");
	}

	/**
	 * 保存初始化成功后的Vidyo用户信息。
	 * 
	 */
	public void initMibevoUserInfo(MibevoUser mibevoUser) {
		// The user object is stored by reference, so later changes the caller makes to it are seen
		// through mibevoUser().
		mCoreInterface.mMibevoCoreInterface.mibevoUser = mibevoUser;
		mCoreInterface.mMibevoCoreInterface.mibevoInitSuccess = true;
	}

	public void createInitializeParamObject(Context mContext, String appPath) {
		String dataDir;
		try {
			// If this lookup throws, dataDir falls back to a fixed path under the package
			// directory, e.g. package com.example gives /data/data/com.example/app_marina/; the
			// cacheDir fallback uses that same path, so the two can then be one directory.
			dataDir = CertificateManager.getAndroidInternalMemDir(mContext);
		} catch (Exception e) {
			dataDir = "/data/data/" + mContext.getPackageName()
					+ "/app_marina/";
		}
		String cacheDir;
		try {
			// A null from getCacheDir makes toString throw and also takes the fallback; on success
			// the appended separator makes cacheDir end with a slash.
			cacheDir = mContext.getCacheDir().toString() + File.separator;
		} catch (Exception e) {
			cacheDir = "/data/data/" + mContext.getPackageName()
					+ "/app_marina/";
		}

		// Stored on the core instance; getMibevoLogs and getInitializeParam read it back and need
		// this to have run first.
		mCoreInterface.mMibevoCoreInterface.mInitializeParam = new InitializeParam(appPath, cacheDir, dataDir);
	}

	/**
	 * 重置Vidyo相关对象。旨在清空不同用户登录登录时的的Vidyo信息。
	 * 
	 */
	public void resetMibevo() {
		// Logout runs first, then the three fields are cleared so the next user's login starts
		// with no user, a false init flag and a zero result; mInitializeParam is left as it is.
		mCoreInterface.logout();
		mCoreInterface.mMibevoCoreInterface.mibevoUser = null;
		mCoreInterface.mMibevoCoreInterface.mibevoInitSuccess = false;
		mCoreInterface.mMibevoCoreInterface.initializeResult = 0;
	}

	/**
	 * 获取VidyoLog
	 */
	public File[] getMibevoLogs() {
		File logfile = new File(mCoreInterface.mMibevoCoreInterface.mInitializeParam.logDir);
		// Returns null when the log path is missing or is not a directory; listFiles itself
		// returns null on an I/O error and an empty array when no entry matches.
		if (logfile.exists() && logfile.isDirectory()) {
			File[] logs = logfile.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					// A case-sensitive prefix match on the name alone, so a subdirectory whose
					// name has this prefix is returned as well.
					if (filename.startsWith("TaltezaVideoLib_")) {
						return true;
					}
					return false;
				}
			});
			return logs;
		} else {
			return null;
		}
	}
	
	public InitializeParam getInitializeParam() {
		return mCoreInterface.mMibevoCoreInterface.mInitializeParam;
	}

}
