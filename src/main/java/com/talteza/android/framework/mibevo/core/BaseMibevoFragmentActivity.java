/*
 * Fragment-activity base that returns a core interface chosen by the Application's runtime type.
 * An IVideoApplication supplies it through its VideoHelper. Any other Application is treated as a
 * BaseMibevoApplication and supplies its native interface. Nothing is cached: each call casts
 * getApplication() again.
 */
package com.talteza.android.framework.mibevo.core;

import com.talteza.android.framework.mibevo.decorate.IVideoApplication;
import com.talteza.android.framework.mibevo.decorate.VideoHelper;

import talteza.android.library.base.activity.BaseFragmentActivity;

public abstract class BaseMibevoFragmentActivity extends BaseFragmentActivity {

    /**
     * 获取BaseMibevoApplication 对象或者IVideoApplication对应的对象
     */
    public IVideoApplication getVideoApplication() {
        IVideoApplication instance = null;
        try {
            // A failed cast is caught and rethrown as a RuntimeException asking for
            // IVideoApplication, so the method never returns null.
            instance = (IVideoApplication) getApplication();
        } catch (Exception e) {
            throw new RuntimeException("你的Application必须实现IVideoApplication接口！");
        }
        return instance;
    }

    public VideoHelper getVideoHelper() {
        // Throws that RuntimeException when the Application does not implement IVideoApplication,
        // so call it only after an instanceof check as getVideoInterface does.
        return getVideoApplication().getVideoHelper();
    }

    /**
     * 根据Application设置对应的VidoeNativeInterface
     */
    public ICoreInterface<Long> getVideoInterface() {
        // Falls back to the BaseMibevoApplication path for other Application types.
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
        // Unlike BaseMibevoActivity, this cast is not caught, so a different Application type
        // throws ClassCastException here.
        return (BaseMibevoApplication) getApplication();
    }

    public ICoreInterface<Long> getMibevoInterface() {
        return getMibevoApplication().getNativeInterface();
    }

}
