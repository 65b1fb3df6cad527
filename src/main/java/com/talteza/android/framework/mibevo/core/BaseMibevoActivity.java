package com.talteza.android.framework.mibevo.core;

import com.talteza.android.framework.mibevo.decorate.IVideoApplication;
import com.talteza.android.framework.mibevo.decorate.VideoHelper;

import talteza.android.library.base.activity.BaseActivity;

public abstract class BaseMibevoActivity extends BaseActivity {

    /**
     * 获取BaseMibevoApplication 对象或者IVideoApplication对应的对象
     */
    public IVideoApplication getVideoApplication() {
        IVideoApplication instance = null;
        try {
            // A non-matching Application makes the cast throw ClassCastException. That is caught
            // here and rethrown with a clearer message, so this method never returns null.
            instance = (IVideoApplication) getApplication();
        } catch (Exception e) {
            throw new RuntimeException("你的Application必须实现IVideoApplication接口！");
        }
        return instance;
    }

    public VideoHelper getVideoHelper() {
        return getVideoApplication().getVideoHelper();
    }

    /**
     * 根据Application设置对应的VidoeNativeInterface
     */
    public ICoreInterface<Long> getVideoInterface() {
        // Application types outside IVideoApplication fall back to the BaseMibevoApplication path.
        // That path fails if the Application is neither type.
        if(getApplication() instanceof  IVideoApplication) {
            return getVideoHelper().getVideoInterface();
        } else {
            /**
             * 不能使用IVideoNative
             */
            return getMibevoInterface();
        }
    }

    public BaseMibevoApplication getMibevoApplication() {
        BaseMibevoApplication instance = null;
        try {
            // Unlike getVideoApplication, a failed cast is swallowed here and null is returned.
            // getMibevoInterface then throws NullPointerException.
            instance = (BaseMibevoApplication) getApplication();
        } catch (Exception e) {}
        return instance;
    }

    public ICoreInterface<Long> getMibevoInterface() {
        return getMibevoApplication().getNativeInterface();
    }
}
