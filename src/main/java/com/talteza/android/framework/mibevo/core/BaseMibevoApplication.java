/*
 * Application base class that owns the MibevoHelper singleton and forwards most calls to it.
 * onCreate fetches the helper and then loads the native library. Every instance method reads
 * mibevoHelper, so they throw NullPointerException if called before onCreate. The static
 * getEntityID and mibevoUser go straight to MibevoHelper instead. initMibevoUserInfo stores the
 * user, then announces it with the ACTION_VIDEO_COMPONENT_INIT_SUCCESS broadcast.
 */
package com.talteza.android.framework.mibevo.core;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

import com.mibevo.MibevoClientLib.LmiAndroidAppJni;
import com.talteza.android.framework.mibevo.entity.MibevoUser;

import java.io.File;

import talteza.android.library.global.BaseApplication;

public class BaseMibevoApplication extends BaseApplication {

    /**
     * Intent action broadcast by initMibevoUserInfo once the user info is stored.
     */
    public static final String ACTION_VIDEO_COMPONENT_INIT_SUCCESS = "action_init_video_component";

    public MibevoHelper mibevoHelper;

        /**
         * Delegates straight to MibevoHelper, so it works before onCreate has assigned mibevoHelper.
         */
        public static String getEntityID(){ return MibevoHelper.getEntityID(); }


    /**
     * 和当前vidyo渲染的Activity同时只显示一个
     */
    public boolean isInRenderActivity = false;

    /**
     * Forwards this Application as the context, along with the caller's log directory.
     */
    public void createInitializeParamObject(String logDir) {
        mibevoHelper.createInitializeParamObject(this, logDir);
    }

    public InitializeParam getInitializeParam() {
        return mibevoHelper.getInitializeParam();
    }

    public ICoreInterface<Long> getNativeInterface() {
        return mibevoHelper.getNativeInterface();
    }


    public LmiAndroidAppJni getMibevoJniInterface() {
        return mibevoHelper.getMibevoJniInterface();
    }

    public File[] getMibevoLogs() {
        return mibevoHelper.getMibevoLogs();
    }


    public void initNativeLibrary() {
        mibevoHelper.initNativeLibrary();
    }


    /**
     * 注册Vidyo
     * @param mibevoUser
     */
    public void initMibevoUserInfo(MibevoUser mibevoUser) {
        mibevoHelper.initMibevoUserInfo(mibevoUser);
        // The broadcast goes out only after the user info is stored, so receivers can read
        // mibevoUser() at once.
        sendBroadcast(new Intent(ACTION_VIDEO_COMPONENT_INIT_SUCCESS));
    }

    public long initializeResult() {
        // Reads the helper's core interface fields directly, so it is valid only after onCreate
        // has set mibevoHelper.
        return mibevoHelper.mCoreInterface.mMibevoCoreInterface.initializeResult;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        // mibevoHelper must be assigned before the next line, because initNativeLibrary reaches
        // the helper through this field.
        mibevoHelper = MibevoHelper.getInstance();
        initNativeLibrary();
    }

    public void resetMibevo() {
        mibevoHelper.resetMibevo();
    }

    @Override
    public void saveException(Throwable ex) {
        super.saveException(ex);
    }

    public boolean mibevoInitSuccess() {
        // Reads the helper's core interface field directly, like initializeResult, so it needs
        // onCreate to have run first.
        return mibevoHelper.mCoreInterface.mMibevoCoreInterface.mibevoInitSuccess;
    }

    public static BaseMibevoApplication getInstance() {
        // Casts the inherited globalContext, which throws ClassCastException if the running
        // Application is another type.
        return (BaseMibevoApplication) globalContext;
    }

    public static MibevoUser mibevoUser() {
        return MibevoHelper.mibevoUser();
    }
}
