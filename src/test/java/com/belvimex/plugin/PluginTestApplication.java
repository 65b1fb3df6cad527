package com.belvimex.plugin;

import android.os.Environment;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.ui.base.GlobalApplication;

import org.robolectric.shadows.ShadowStatFs;

/**
 * The plugin framework's application base as an app extends it, for the plugin's tests.
 */
public class PluginTestApplication extends GlobalApplication {
    @Override
    protected String getCacheDirName() {
        return "plugintest/cache";
    }

    @Override
    protected void initBeforeStorage() {
        // Free space in the plugin's storage folders (the device stand-in mounts the SD card).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The files dir also gets free space, so storage checks on internal storage pass.
        ShadowStatFs.registerStats(getFilesDir(), 100000, 100000, 100000);
        // This is set before storage is initialised, so the app's SD card folder is named after
        // it.
        ExStorageFileConfig.STORAGE_BASE_NAME = "plugintest";
    }

    @Override
    protected void initAfterStorage() {
    }
}
