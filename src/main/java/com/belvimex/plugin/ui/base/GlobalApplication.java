/*
 * Application base that does one-time startup for the process and exposes itself statically.
 * onCreate stores the instance, reads the APP_KEY and UMENG_CHANNEL manifest meta-data and the
 * version info, then runs initBeforeStorage, the storage setup and initAfterStorage in that order.
 * After that it installs CrashHandler and configures Universal Image Loader and xUtils.
 */
package com.belvimex.plugin.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.ManifestUtil;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 应用基类
 */
public abstract class GlobalApplication extends MultiDexApplication {
	/**
	 * Set in onCreate; getInstance and getAppContext both return null before that.
	 */
	private static GlobalApplication instance;
	public static GlobalApplication getInstance(){
		return instance;
	}

    // 获取Context用法 GlobalApplication.getAppContext()
    public static Context getAppContext() {
        return instance;
    }

    
	/**
	 * Set by PluginBaseActivity when the user leaves the app and cleared when one of its windows
	 * regains focus.
	 */
	private Boolean isBackground =false; // 应用是否在后台
	/**
	 * Guards onCreate against running its setup twice; PluginBaseActivity.ExitProgram sets it back
	 * to false before the process exits.
	 */
	public boolean initialized = false;
	private String versionCode = "";
	private String appKey = "";
	private String versionName = "";
	private String channel = "";

	public final void setIsBackground(Boolean isBackgound) {
		this.isBackground = isBackgound;

	}
	/**
	 * 获取缓存文件夹名称
	 * @return String 缓存的文件夹名称
	 */
	protected abstract String getCacheDirName() ;

	public final Boolean getIsBackground(){
		return this.isBackground;
	}
	
	public final String getAppKey() {
		return appKey;
	}

	/**
	 * Holds what ExStorageFileConfig.initFileSystemDir returns; initBeforeStorage still sees the
	 * initial value 2.
	 */
	protected int storageState = 2;

	public final int getStorageState(){
		return storageState;
	}
	
	protected abstract void initBeforeStorage();
	protected abstract void initAfterStorage();
	@Override
	public void onCreate() {
		super.onCreate();
		if (!initialized) {

			initialized = true;
			instance = this;
			appKey = ManifestUtil.getMetaData("APP_KEY", this);
			channel = ManifestUtil.getMetaData("UMENG_CHANNEL", this);
			try {
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			initBeforeStorage();
			// Runs between the two hooks, so only initAfterStorage sees the returned storageState.
			storageState = ExStorageFileConfig.initFileSystemDir();
			initAfterStorage();
			// Installed after the hooks, so an exception thrown inside them is not recorded by
			// CrashHandler.
			Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());	//异常处理
			//图片加载初始化
			try {
				File cacheDir = StorageUtils.getOwnCacheDirectory(this, getCacheDirName());
				Map<String, String> headers = new HashMap<String, String>();
				// The header map reaches the image downloader as the extra object of each request.
				headers.put("appId", instance.getAppKey());
				DisplayImageOptions display = new DisplayImageOptions.Builder()
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.considerExifParams(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565) // 设置内存加载格式 ARGB_8888 ARGB_4444
						.extraForDownloader(headers)
						.displayer(new SimpleBitmapDisplayer()) // 图片渲染的相关配置
						.build();


				// Disk cache is an LRU store capped at 300 * 1024 * 1024 = 314,572,800 bytes, with
				// file names made from the MD5 of each URL; three download threads take tasks in
				// FIFO order.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration
						.Builder(this)
						.threadPoolSize(3) // default
						.threadPriority(Thread.NORM_PRIORITY - 2) // default
						.denyCacheImageMultipleSizesInMemory()
						.tasksProcessingOrder(QueueProcessingType.FIFO) // default
						.defaultDisplayImageOptions(display)
						.diskCacheFileNameGenerator(new Md5FileNameGenerator())
						.imageDownloader(new TimeoutImageDownloader(this,30*1000,30*1000))
						.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 300 * 1024 * 1024))
						.writeDebugLogs()
						.build();
				// If creating the disk cache throws IOException, this call is skipped and
				// ImageLoader stays unconfigured.
				ImageLoader.getInstance().init(config);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// xUtils is initialized even when image loader setup failed, with debug mode on.
			x.Ext.init(this);
			x.Ext.setDebug(true);
		}
	}

}
