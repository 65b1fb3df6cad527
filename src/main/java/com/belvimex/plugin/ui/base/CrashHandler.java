/*
 * Records uncaught exceptions and ends the app when the crash happens on the main thread. Once
 * installed as the default handler, uncaughtException appends a report to a per-day log file, logs
 * the trace through PrintLog and shows a Toast. On the main thread it then waits three seconds and
 * exits through PluginBaseActivity.ExitProgram.
 */
package com.belvimex.plugin.ui.base;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.PrintLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常事件处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler{
/**
 * Created eagerly when the class loads; getInstance hands out this one object.
 */
private static CrashHandler instance = new CrashHandler();
	
	/**
	 * 获取单例
	 * @return CrashHandler
	 */
	public static CrashHandler getInstance(){
		return instance;
	}

	
	/**
	 * Each entry is written as one key=value line between the time line and the stack traces.
	 */
	private Map<String, String> extraInfo = new HashMap<String, String>();
	/**
	 * Only the date goes into the file name, so all crashes of one day share a file.
	 */
	@SuppressLint("SimpleDateFormat") private DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat") private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 构造函数
	 */
	private CrashHandler(){}
	
	/**
	 * 保存应用异常日志的信息
	 * @param throwable 异常对象
	 * @return 日志文件名
	 */
	private String saveCrashLog(Throwable throwable){
		String crashFolderPaht=ExStorageFileConfig.getSDCARDAPP_DIR()+ "/errorLog/";
		String savePath = null;
		StringBuffer sb = new StringBuffer();
		sb.append("ErrorTime = " + timeFormat.format(new Date()) + "\n");
		
		for(Map.Entry<String, String> entry : extraInfo.entrySet()){
			sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
		}
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The throwable's trace comes first, then each cause in turn until getCause returns null.
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while(cause != null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		
		try{
			// Named by the pattern crash-yyyy-MM-dd.log; the stream opens in append mode, so this
			// report follows earlier ones of the same day.
			String fileName = "crash-" + fileNameFormat.format(new Date()) + ".log";
			savePath = fileName;
			// If external storage is not mounted nothing is written, yet the bare file name is
			// still returned; an exception while writing returns null instead.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File dir = new File(crashFolderPaht);
				if(!dir.exists()){
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(crashFolderPaht + fileName, true);
				fos.write(sb.toString().getBytes());
				fos.flush();
				fos.close();
			}
		}catch(Exception ex){
			savePath = null;
		}
		return savePath;
	}
	
	
	/**
	 * 获取异常对象的栈追踪信息
	 * @param throwable 异常对象
	 * @return 栈追踪信息
	 */
	private static String getStackTraceString(Throwable throwable){
		String errorInfo = "";
		Writer writer = new StringWriter();
		PrintWriter printWriter = null;
		try {
			printWriter = new PrintWriter(writer);
			throwable.printStackTrace(printWriter);
			Throwable cause = throwable.getCause();
			while(cause != null){
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.flush();
			errorInfo = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (writer != null){
				try {
					writer.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if(printWriter != null){
				try {
					printWriter.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return errorInfo;
	}
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		try {
			if(throwable != null){
				saveCrashLog(throwable);
				Looper.myLooper();
				Looper.getMainLooper();
			}
			PrintLog.printBelvimexError("a fatal error:" + getStackTraceString(throwable));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The main thread gets the longer message, which warns that the app is about to quit;
		// other threads get a shorter one.
		final String message = (Looper.myLooper() == Looper.getMainLooper())?"很抱歉,程序出现异常.即将退出" : "程序出现异常";
		// A Toast needs a Looper on the thread that shows it, so a fresh thread prepares one,
		// shows the Toast and then loops.
		new Thread(){
			@Override
			public void run() {
				try {
					Looper.prepare();
					Toast toast = Toast.makeText(GlobalApplication.getAppContext(), message, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Looper.loop();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();
		// Only a main-thread crash ends the process; elsewhere the handler returns after logging.
		// The 3000 ms sleep gives the Toast time to appear before every activity is finished and
		// the process exits.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			PluginBaseActivity.ExitProgram();
			System.exit(0);
		}
	}
}
