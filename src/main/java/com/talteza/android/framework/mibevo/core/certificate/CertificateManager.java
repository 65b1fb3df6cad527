/*
 * Copies a bundled CA certificate into the app's private storage once and gives its path to a
 * MibevoHelper. The four-argument writeCaCertificates does the work; the other overloads fill in
 * the application singleton, its helper, no callback or the raw resource as source. If the file
 * already exists it is reused, the helper still receives its path and the callback is told. Every
 * exception ends in false.
 */
package com.talteza.android.framework.mibevo.core.certificate;

import android.content.Context;
import android.text.TextUtils;

import com.talteza.android.framework.mibevo.core.BaseMibevoApplication;
import com.talteza.android.framework.mibevo.core.MibevoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import talteza.android.framework.mibevo.R;
import talteza.android.library.utils.LogUtil;

/**
 * 证书管理：包括证书写入，复制等操作
 *
 */
public class CertificateManager {
	
	/**
	 * 拷贝回调
	 */
	public interface CopyCallback{
		void fileExists();
	}
	
	/**
	 * 获取应用内的存储路径
	 * @return
	 * @throws IOException
	 */
	public static String getAndroidInternalMemDir(Context context) throws IOException {
		// Returns the files directory with a trailing slash, or null when the platform gives no
		// directory.
		File internalMemDir = context.getFilesDir();
		String path = null;
		if (internalMemDir != null) {
			path = internalMemDir.toString() + "/";
			LogUtil.d("AndroidInternalMemDir->" + path);
		} else {
			LogUtil.d("AndroidInternalMemDir为空");
		}
		return path;
	}
	
	/**
	 * Uses the application singleton's helper with no callback and reads from the raw resource.
	 */
	public static boolean writeCaCertificates(){
		BaseMibevoApplication application = BaseMibevoApplication.getInstance();
		return writeCaCertificates(application, application.mibevoHelper, null);
	}
	
	/**
	 * 把ca_certificates.crt拷贝到应用内部存储目录
	 * @param context
	 * @param helper
	 * @return
	 */
	public static boolean writeCaCertificates(Context context,MibevoHelper helper, CopyCallback callback){
		return writeCaCertificates(context, helper, callback, false);
	}
	
	/**
	 * 把ca_certificates.crt拷贝到应用内部存储目录
	 * @param context
	 * @param helper
	 * @param callback
	 * @param isWriteAsset 使用资源目录下的crt文件，true使用assets,false使用raw
	 * @return
	 */
	public static boolean writeCaCertificates(Context context,MibevoHelper helper, CopyCallback callback, boolean isWriteAsset){
		try {
			InputStream stream;
			if(isWriteAsset){
				stream = context.getResources().getAssets().open("ca_certificates.crt");
			}else {
				stream = context.getResources().openRawResource(R.raw.ca_certificates);
			}
			
			File filesDir = null;
			
			try {
				// When the directory path is null, new File(null) throws NullPointerException, so
				// this falls back to a private app directory.
				filesDir = new File(getAndroidInternalMemDir(context));
			} catch (Exception e) {
				filesDir = context.getDir("marina", Context.MODE_PRIVATE);
			}
			File file = new File(filesDir,"ca-certificates.crt");
			// An existing copy is never overwritten, so a changed bundled certificate only takes
			// effect once the old file is gone.
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				int read;
				byte[] buffer = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((read = stream.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
				}
				stream.close();
				fos.close();
				String path = file.getPath();
				// Runs after both streams are closed, so the helper sees the complete file.
				helper.createInitializeParamObject(context, path);
				if (TextUtils.isEmpty(path)) {
					return false;
				}
			}else{
				helper.createInitializeParamObject(context, file.getPath());
				if(callback != null){
						callback.fileExists();
				}
				if (TextUtils.isEmpty(file.getPath())) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			// A missing resource or any I/O error gives false and is not logged.
			return false;
		}
	}
	
	public static boolean writeCaCertificates(CopyCallback callback){
		BaseMibevoApplication application = BaseMibevoApplication.getInstance();
		boolean isOk = writeCaCertificates(application, application.mibevoHelper, callback);
		// Logs whether the copy succeeded, then passes the result on.
		LogUtil.d("复制Vidyo证书["+(isOk ? "成功":"失败")+"]");
		return isOk;
	}
}
